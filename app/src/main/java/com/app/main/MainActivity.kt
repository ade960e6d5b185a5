/*
 * Hosts two tab pages in one frame container. setupContent creates the home fragment and calls
 * initTabs, which adds it and highlights the home tab, then wires the two tab clicks. A tab click
 * is ignored if that tab is already selected. Otherwise it hides both fragments, resets both tab
 * visuals, shows or lazily adds the chosen fragment, highlights its tab and commits, all in one
 * transaction. Views are fetched through an id-keyed cache, and exiting with back needs two
 * presses within two seconds.
 */
package com.app.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.common.util.Prefs
import app.tabs.ui.list.ListFragment
import app.wifi.ui.WifiFragment
import com.app.main.base.BaseActivity2
import com.gyf.immersionbar.ImmersionBar
import com.mh.wifi.zxwfjl.R
import com.mh.wifi.zxwfjl.ui.splash.SplashActivity
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity2() {


    /**
     * Each fragment is created once, then hidden and shown rather than replaced, so it keeps its
     * state across tab switches.
     */
    @JvmField
    var homeFragment: WifiFragment? = null
    @JvmField
    var listFragment: ListFragment? = null
    /**
     * Holds the time in milliseconds of the last back press that showed the toast. Starting at 0
     * means the first press always shows the toast.
     */
    @JvmField
    var lastBackPressTime: Long = 0

    override val layoutResId: Int
        get() = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) { //界面被重建时重新从启动页进入
            val intent = Intent(this@MainActivity, SplashActivity::class.java)
            // These flags start the splash screen in a fresh task, but the setup below still runs
            // for this instance.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        // The first-launch time is written only while the stored value reads 0, so it is recorded
        // once, in seconds.
        if (Prefs.getLong("first_time") == 0L) {
            Prefs.putLong("first_time", System.currentTimeMillis() / 1000)
        }

        // initTabs dereferences homeFragment with !!, so it must be non-null before that call.
        if (homeFragment == null) {
            homeFragment = WifiFragment()
        }

        initTabs()

        (findCachedView(R.id.lmims) as LinearLayout).setOnClickListener { showHomeTab(it) }
        (findCachedView(R.id.ilbvdc_vwcixq) as LinearLayout).setOnClickListener { showListTab(it) }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, a press at 10,000 ms shows the toast, a press at 11,500 ms (1,500 later)
        // finishes, and a press at 12,500 ms (2,500 later) shows the toast again.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            // 距离上次返回键按下超过2秒，提示用户再次按下
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTimeMillis
        } else {
            // 再次按下返回键，退出应用
            finish()
        }
    }

    override fun setupViews() {
    }

    fun initTabs() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        val transaction = supportFragmentManager.beginTransaction()
        // 默认显示首页
        transaction.add(R.id.frameLayout, homeFragment!!)
        transaction.commit()

        (findCachedView(R.id.ggeqtj) as TextView).setTextColor(resources.getColor(R.color.accent))
        (findCachedView(R.id.piuct_sbnf) as ImageView).setImageResource(R.mipmap.tab_home_on)
        (findCachedView(R.id.lmims) as LinearLayout).isSelected = true
    }

    private fun showHomeTab(view: View) {
        // A tab layout's selected flag is the only record of which tab is current. Tapping the
        // active tab returns before any transaction or analytics event.
        if (findCachedView(R.id.lmims)?.isSelected!!) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Both fragments are hidden first, so only the one shown or added below stays visible.
        hideFragments(transaction)
        resetTabs()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()

        MobclickAgent.onEvent(this@MainActivity, "qlzq")
        // homeFragment is normally already set by setupContent, so the show branch is taken. The
        // add branch only covers a null field.
        if (homeFragment == null) {
            homeFragment = WifiFragment()
            transaction.add(R.id.frameLayout, homeFragment!!)
        } else {
            transaction.show(homeFragment!!)
        }

        (findCachedView(R.id.ggeqtj) as TextView).setTextColor(resources.getColor(R.color.accent))
        (findCachedView(R.id.piuct_sbnf) as ImageView).setImageResource(R.mipmap.tab_home_on)
        (findCachedView(R.id.lmims) as LinearLayout).isSelected = true
        transaction.commit()
    }


    private fun showListTab(view: View) {
        if (findCachedView(R.id.ilbvdc_vwcixq)?.isSelected!!) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        resetTabs()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        MobclickAgent.onEvent(this@MainActivity,  "qlzq")
        // The list fragment is added on the first visit to this tab and only shown after that.
        if (listFragment == null) {
            listFragment = ListFragment()
            transaction.add(R.id.frameLayout, listFragment!!)
        } else {
            transaction.show(listFragment!!)
        }

        (findCachedView(R.id.vmwzcd_xuelmiw) as TextView).setTextColor(resources.getColor(R.color.accent))
        (findCachedView(R.id.jwsi_jfjqqyb) as ImageView).setImageResource(R.mipmap.tab_list_on)
        (findCachedView(R.id.ilbvdc_vwcixq) as LinearLayout).isSelected = true

        transaction.commit()
    }

    /**
     * Clears the selection, text colour and icon of both tabs. Callers then re-highlight the
     * chosen tab, so reset must come before the highlight.
     */
    fun resetTabs() {
        (findCachedView(R.id.lmims) as LinearLayout).isSelected = false
        (findCachedView(R.id.ilbvdc_vwcixq) as LinearLayout).isSelected = false
        (findCachedView(R.id.ggeqtj) as TextView).setTextColor(resources.getColor(R.color.tab_unselected))
        (findCachedView(R.id.vmwzcd_xuelmiw) as TextView).setTextColor(resources.getColor(R.color.tab_unselected))
        (findCachedView(R.id.piuct_sbnf) as ImageView).setImageResource(R.mipmap.tab_home_off)
        (findCachedView(R.id.jwsi_jfjqqyb) as ImageView).setImageResource(R.mipmap.tab_list_off)
    }

    /**
     * Only fragments already created are hidden. A null one is skipped.
     */
    fun hideFragments(transaction: FragmentTransaction) {
        homeFragment?.let { transaction.hide(it) }
        listFragment?.let { transaction.hide(it) }

    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * The cache is filled on the first successful lookup of an id. A lookup that finds no view is
     * not cached and is retried on the next call.
     */
    private fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also {
        viewCache[id] = it
    }



}
