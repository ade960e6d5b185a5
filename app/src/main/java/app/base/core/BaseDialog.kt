/*
 * onCreate sets the layout and the dim amount before setupViews, so subclass views exist when
 * setupViews runs. onStart plays the enter animation on the content view, and dismiss plays the
 * exit animation and closes the dialog only when that animation ends.
 */
package app.base.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

/** Dialog base: its layout, dim amount, optional enter and exit animations, then setupViews. */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract fun getLayoutId(): Int
    abstract fun getDimAmount(): Float
    abstract fun getEnterAnimator(): AnimatorSet?
    abstract fun getExitAnimator(): AnimatorSet?
    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.setDimAmount(getDimAmount())
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // getEnterAnimator is called on every onStart, so the enter animation plays each time the
        // dialog is shown.
        getEnterAnimator()?.apply { setTarget(content()); start() }
    }

    override fun dismiss() {
        val exit = getExitAnimator() ?: return super.dismiss()
        exit.setTarget(content())
        exit.addListener(object : AnimatorListenerAdapter() {
            // super@BaseDialog reaches Dialog.dismiss directly, because calling this class's
            // dismiss here would start the exit animation again.
            override fun onAnimationEnd(animation: Animator) = super@BaseDialog.dismiss()
        })
        exit.start()
    }

    private fun content(): View? = findViewById<View>(android.R.id.content)
}
