/*
 * Builds the banner adapter with two fixed pages and gives it the hosting activity so that taps
 * can start screens.
 */
package app.wifi.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.banner.adapter.HomeBannerAdapter
import com.mh.wifi.zxwfjl.R
import com.xnvxdfks.akjkwda.BannerItem
import com.youth.banner.Banner

/** Home tab: the tools banner, one page for the signal boost (type 1) and one for the QR scan (type 2). */
class WifiFragment : Fragment(R.layout.fragment_wifi) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = HomeBannerAdapter(listOf(BannerItem(1), BannerItem(2)))
        adapter.setActivity(requireActivity())
        // viewLifecycleOwner is used because a fragment's view can be destroyed and recreated
        // while the fragment itself remains.
        view.findViewById<Banner<BannerItem, HomeBannerAdapter>>(R.id.banner).setAdapter(adapter).addBannerLifecycleObserver(viewLifecycleOwner)
    }
}
