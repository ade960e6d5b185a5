/*
 * Builds the pages of the home tools banner and turns taps on them into screen launches.
 * getItemViewType takes each page's type from its BannerItem, and onCreateHolder inflates one
 * shared page layout for every type. onBindView fills in the icon, texts and hint animation for
 * types 1 and 2, then attaches the common button listeners and starts their floating animations.
 * Every launch goes through the activity passed to setActivity, which WifiFragment supplies right
 * after building the adapter. A page's hint animation stays hidden once that page's arrow tap has
 * stored HintFlag's value in the shared preferences.
 */
package app.banner.adapter

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.app.main.ui2.SecureConnectActivity
import com.app.main.activity.CoolingActivity
import com.app.main.activity.FragmentHostActivity
import com.app.main.activity.ProgressActivity
import com.app.main.activity.SplashActivity
import com.app.main.activity.WifiDetectActivity
import com.xnvxdfks.akjkwda.BannerItem
import com.mh.wifi.zxwfjl.R
import com.youth.banner.adapter.BannerAdapter

import app.dialog.common.AdHelper
import app.util.common.DisplayUtil
import app.util.common.HintFlag
import app.util.common.SpHelper

/**
 * Banner adapter that lays out each page by its item's view type and wires the page's buttons to
 * launch activities from the host set through setActivity.
 */
class HomeBannerAdapter(items: List<BannerItem>) : BannerAdapter<BannerItem,HomeBannerAdapter.BannerViewHolder>(items) {
     /**
      * Looks up every view of item_banner_page once, when the holder is made, so each bind only
      * sets values; all nine IDs must exist in that layout because every view type uses it.
      */
     class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = itemView.findViewById(R.id.banner_icon)
        val wifiView: TextView = itemView.findViewById(R.id.banner_wifi)
        val subtitleView: TextView = itemView.findViewById(R.id.banner_subtitle)
        val detailView: TextView = itemView.findViewById(R.id.banner_detail)
        val arrowView: ImageView = itemView.findViewById(R.id.banner_arrow)
        val splashView: TextView = itemView.findViewById(R.id.banner_splash)
        val coolingView: TextView = itemView.findViewById(R.id.banner_cooling)
        val fragmentHostView: TextView = itemView.findViewById(R.id.banner_fragment_host)
        val lottieView: LottieAnimationView = itemView.findViewById(R.id.banner_lottie)
    }

    /**
     * Stays null until setActivity is called, and every launch below runs only through
     * activity?.let, so taps before then start nothing.
     */
    private var activity: FragmentActivity? = null

    /**
     * onBindView reads this field only when a tap happens, so it can be set after construction as
     * long as that is before any tap.
     */
    fun setActivity(fragmentActivity: FragmentActivity) {
        activity = fragmentActivity
    }

    /**
     * Serves the wifi button on every page type; the other three open methods do the same for
     * their own button and screen.
     */
    private fun openWifiDetect(view: View) {
        val intent = Intent(activity, WifiDetectActivity::class.java)
        activity?.let { it.startActivity(intent) }
    }

    private fun openCooling(view: View) {
        val intent = Intent(activity, CoolingActivity::class.java)
        activity?.let { it.startActivity(intent) }
    }

    private fun openSplash(view: View) {
        val intent = Intent(activity, SplashActivity::class.java)
        activity?.let { it.startActivity(intent) }
    }

    private fun openFragmentHost(view: View) {
        val intent = Intent(activity, FragmentHostActivity::class.java)
        activity?.let { it.startActivity(intent) }
    }

    /**
     * Only view types 1 and 2 get an icon, texts and an arrow action. Any other type keeps the
     * layout's defaults but still gets the shared button listeners and animations.
     */
    override fun onBindView(holder: BannerViewHolder, data: BannerItem, position: Int, size: Int) {
        // This is the type fixed when the holder was created, taken from getItemViewType and so
        // from the page's BannerItem; WifiFragment passes 1 and 2.
        when (holder.getItemViewType()) {
            1 -> {
                holder.iconView.setImageResource(R.mipmap.banner_icon_signal)
                holder.subtitleView.setText("WiFi信号较弱")
                holder.detailView.setText("开启后网络更稳定更顺畅")
                // The hint animation shows until this flag equals HintFlag.defaultValue(),
                // which the arrow tap stores below.
                if(SpHelper.instance().getString("xhzqHand","").equals(HintFlag.defaultValue())){
                    // Both branches set the visibility because a recycled holder of the same type
                    // keeps whatever the last bind left. An unset flag reads as "", which never
                    // equals "1", so a fresh install shows the hint.
                    holder.lottieView.setVisibility(View.GONE)
                } else {
                    holder.lottieView.setVisibility(View.VISIBLE)
                }
                holder.arrowView.setImageResource(R.mipmap.banner_arrow_signal)
                // setOnClickListener replaces any earlier listener, so rebinding the holder leaves
                // one handler per arrow instead of stacking them.
                holder.arrowView.setOnClickListener { it: View ->
                    SpHelper.instance().put("xhzqHand",HintFlag.defaultValue())
                    // Hides the hint on the tap itself, so the page changes at once instead of
                    // waiting for the next bind to read the flag.
                    holder.lottieView.setVisibility(View.GONE)
                    val intent = Intent(activity, ProgressActivity::class.java)
                    activity?.let { it.startActivity(intent) }
                    Unit
                }
            }
            2 -> {
                holder.iconView.setImageResource(R.mipmap.banner_icon_scan)
                holder.subtitleView.setText("扫一扫连接")
                // Only the left padding changes, converted from dp so the offset is the same
                // across screen densities.
                holder.subtitleView.setPadding(DisplayUtil.dp(8f), 0, 0, 0)
                holder.detailView.setText("不需要密码直接扫码")
                // This padding, like the subtitle's, is set only for type 2; holders are recycled
                // per view type, so a type-1 page never picks it up.
                holder.detailView.setPadding(DisplayUtil.dp(9f), 0, 0, 0)
                // Same rule as type 1 but under its own key, so seeing one page's hint does not
                // hide the other's.
                if(SpHelper.instance().getString("sysHand","").equals(HintFlag.defaultValue())){
                    holder.lottieView.setVisibility(View.GONE)
                } else {
                    holder.lottieView.setVisibility(View.VISIBLE)
                }
                holder.arrowView.setImageResource(R.mipmap.banner_arrow_scan)
                holder.arrowView.setOnClickListener {
                    activity?.let {
                        // Here the flag is saved and the activity started only inside the dialog
                        // callback, not on the tap itself.
                        AdHelper.show(it, AdHelper.action(), 1) {
                            // Runs only when AdHelper invokes the callback, so until then the flag
                            // stays unset and the hint keeps showing on later binds.
                            SpHelper.instance().put("sysHand",HintFlag.defaultValue())
                            holder.lottieView.setVisibility(View.GONE)
                            val intent = Intent(activity, SecureConnectActivity::class.java)
                            activity?.let { it.startActivity(intent) }
                            Unit
                        }
                    }
                }
            }
            else -> {}
        }
        // Attach click listeners for the buttons
        holder.wifiView.setOnClickListener { view -> openWifiDetect(view) }
        // The four button listeners are set for every view type, the else branch included, and
        // each replaces the one an earlier bind of this holder left.
        holder.coolingView.setOnClickListener { view -> openCooling(view) }
        holder.splashView.setOnClickListener { view -> openSplash(view) }
        holder.fragmentHostView.setOnClickListener { view -> openFragmentHost(view) }
        // Each view moves 5 px down then 5 px up over 1000 ms, reverses and repeats forever.
        // Neighbouring views start in opposite directions, so they move out of step. Starting one
        // cancels the animator that an earlier bind started on the same view.
        val animator = ObjectAnimator.ofFloat(holder.fragmentHostView, "translationY", 0f, 5f, -5f)
        // The keyframes 0, 5 and -5 are spread evenly over 1000 ms, so the view is at 5 px at 500
        // ms and at -5 px at 1000 ms; REVERSE then plays -5, 5, 0 before the next forward run.
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.duration = 1000 // Animation duration in milliseconds
        animator.setAutoCancel(true)
        animator.start()
        val animator2 = ObjectAnimator.ofFloat(holder.wifiView, "translationY", 0f, -5f, 5f)
        animator2.repeatMode = ObjectAnimator.REVERSE
        animator2.repeatCount = ObjectAnimator.INFINITE
        animator2.interpolator = LinearInterpolator()
        animator2.duration = 1000 // Animation duration in milliseconds
        animator2.setAutoCancel(true)
        animator2.start()
        val animator3 = ObjectAnimator.ofFloat(holder.coolingView, "translationY", 0f, 5f, -5f)
        animator3.repeatMode = ObjectAnimator.REVERSE
        animator3.repeatCount = ObjectAnimator.INFINITE
        animator3.interpolator = LinearInterpolator()
        animator3.duration = 1000 // Animation duration in milliseconds
        animator3.setAutoCancel(true)
        animator3.start()
        val animator4 = ObjectAnimator.ofFloat(holder.splashView, "translationY", 0f, -5f, 5f)
        animator4.repeatMode = ObjectAnimator.REVERSE
        animator4.repeatCount = ObjectAnimator.INFINITE
        animator4.interpolator = LinearInterpolator()
        animator4.duration = 1000 // Animation duration in milliseconds
        animator4.setAutoCancel(true)
        animator4.start()
    }

    /**
     * viewType is not read: every type inflates item_banner_page, and only onBindView makes the
     * pages differ.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val inflater = LayoutInflater.from(parent?.getContext())
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = inflater.inflate(R.layout.item_banner_page, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * Overriding this gives each banner item its own view type, which lets onBindView and
     * recycling tell type 1 from type 2.
     */
    override fun getItemViewType(position: Int): Int {
        // getRealData maps the adapter position to the backing list, so the type comes from the
        // item shown there.
        return getRealData(position).getViewType()
    }
}
