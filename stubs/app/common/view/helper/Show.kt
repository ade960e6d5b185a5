// Stand-in for the ad SDK's banner container: it stays empty.
package common.view.helper

import android.widget.FrameLayout

fun show(container: FrameLayout) {}
