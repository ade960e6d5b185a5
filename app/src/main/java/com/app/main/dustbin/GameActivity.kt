/*
 * Keeps a stored count of paper balls dropped into a bin, capped at 1000, and shows it as a
 * flex-wrapped list plus up to nine images. Adding and emptying follow the same path: a lambda
 * passed to AdHelper.checkLimit opens a dialog, whose callback passes another lambda to
 * AdHelper.confirm, and only that inner lambda changes "dustbinCount" in PrefsHelper. After each
 * change, updateViewVisibility re-reads the count, pushes DustbinUtil.getItems() into the adapter
 * and toggles the views. initView must assign the adapter before its first updateViewVisibility
 * call, or that first refresh reaches no list.
 */
package com.app.main.dustbin

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.main.base.BaseActivity2
import com.google.android.flexbox.FlexboxLayoutManager
import com.mh.wifi.zxwfjl.R
import app.ui.core.adapter.DustbinAdapter
import appkit.utils.common.TitleBarUtils
import app.util.core.ItemHelper
import app.util.core.PrefsHelper
import app.util.core.ToastUtil
import app.ad.core.AdHelper
import app.search.dustbin.DustbinStore as DustbinUtil
import app.dustbin.core.paper.ClearedDialog
import app.dustbin.core.paper.ClearConfirmDialog
import app.search.dustbin.DustbinDialog as PaperDialog

class GameActivity : BaseActivity2() {
    /**
     * Null until initView assigns it, so refreshAdapter's safe call leaves the list untouched if
     * it runs before then.
     */
    var adapter: DustbinAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_game

    override fun loadBanner() {
        // The banner is placed inside this FrameLayout from the activity layout.
        AdHelper.attachBanner(this, findViewById<FrameLayout>(R.id.dqzd_iqbyd))
    }

    override fun initView(bundle: Bundle?) {
        // Both flags are set to true each time this screen is initialised; nothing in this class
        // reads them back.
        PrefsHelper.putBoolean("isFirst", true)
        PrefsHelper.putBoolean("isFirst1", true)
        val titleBar = findViewById<RelativeLayout>(R.id.ecaqq_fppg)
        TitleBarUtils.fitTitleBar(this, titleBar)
        TitleBarUtils.setDarkFont(this, false)
        // Tapping this image closes the screen with finish(), returning to whatever started it.
        findViewById<ImageView>(R.id.lrcmcv).setOnClickListener { view ->
            this@GameActivity.finish()
        }
        // FlexboxLayoutManager wraps items onto new rows as each row fills, instead of a single
        // scrolling column.
        findViewById<RecyclerView>(R.id.wqqgn_gulncj).layoutManager = FlexboxLayoutManager(this)
        adapter = DustbinAdapter(this)
        findViewById<RecyclerView>(R.id.wqqgn_gulncj).adapter = adapter
        // Runs after the adapter is attached so the list, texts and images match the stored count
        // as soon as the screen opens.
        updateViewVisibility()
        val addButton = findViewById<ImageView>(R.id.ahunf)
        ItemHelper.setOnClick(addButton, object : ItemHelper.Action {
            override fun run() {
                AdHelper.checkLimit(this@GameActivity) {
                    val paperDialog = PaperDialog(this@GameActivity)
                    paperDialog.setOnClickListener(object : PaperDialog.Action {
                        override fun run() {
                            AdHelper.confirm(this@GameActivity) {
                                // The count is read fresh on each confirm, so the cap holds across
                                // visits: at 999 it becomes 1000 and the views update, while at
                                // 1000 nothing is written and the toast reports the 1000 limit.
                                if (PrefsHelper.getInt("dustbinCount", 0) < 1000) {
                                    PrefsHelper.putInt("dustbinCount", PrefsHelper.getInt("dustbinCount", 0) + 1)
                                    // Re-runs the full view update so a count going from 0 to 1
                                    // swaps the empty text for the list and shows the first image.
                                    this@GameActivity.updateViewVisibility()
                                } else {
                                    ToastUtil.showMessage("最多支持丢入1000个纸团")
                                }
                            }
                        }
                    })
                    paperDialog.show()
                }
            }
        })
        val emptyButton = findViewById<ImageView>(R.id.fjew)
        ItemHelper.setOnClick(emptyButton, object : ItemHelper.Action {
            override fun run() {
                AdHelper.checkLimit(this@GameActivity) {
                    // With a count of 0 no confirm dialog appears, so the tap does nothing
                    // visible.
                    if (PrefsHelper.getInt("dustbinCount", 0) > 0) {
                        val clearDialog = ClearConfirmDialog(this@GameActivity)
                        clearDialog.setOnAccept(object : ClearConfirmDialog.Action {
                            override fun run() {
                                AdHelper.confirm(this@GameActivity) {
                                    // Both the count and the item store are reset before the view
                                    // update, so refreshAdapter reads the cleared items and the
                                    // zero branch hides every image. The success dialog is shown
                                    // last.
                                    PrefsHelper.putInt("dustbinCount", 0)
                                    DustbinUtil.clear()
                                    this@GameActivity.updateViewVisibility()
                                    val successDialog = ClearedDialog(this@GameActivity)
                                    successDialog.show()
                                }
                            }
                        })
                        clearDialog.show()
                    }
                }
            }
        })
    }

    /**
     * Refreshes the list first, then picks a branch on the stored count: above zero shows the list
     * and one image per item up to nine; zero hides them and shows the empty-state text.
     */
    fun updateViewVisibility() {
        refreshAdapter()
        if (PrefsHelper.getInt("dustbinCount", 0) > 0) {
            findViewById<TextView>(R.id.omhxle_hpagby).visibility = View.VISIBLE
            findViewById<TextView>(R.id.htxkym).visibility = View.GONE
            findViewById<RecyclerView>(R.id.wqqgn_gulncj).visibility = View.VISIBLE
            // One image per item in the bin, nine at most
            when (PrefsHelper.getInt("dustbinCount", 0)) {
                // Branches only switch images on. They are switched off only in the zero branch,
                // which emptying reaches by resetting the count to 0. Adding only ever raises the
                // count by one, so already-visible images never need hiding here.
                1 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                }
                2 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                }
                3 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tfvfc).visibility = View.VISIBLE
                }
                4 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tfvfc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ujkj).visibility = View.VISIBLE
                }
                5 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tfvfc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ujkj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.djqmw_ipmyfny).visibility = View.VISIBLE
                }
                6 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tfvfc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ujkj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.djqmw_ipmyfny).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.xrbjo).visibility = View.VISIBLE
                }
                7 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tfvfc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ujkj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.djqmw_ipmyfny).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.xrbjo).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.orgz_uzgb).visibility = View.VISIBLE
                }
                8 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tfvfc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ujkj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.djqmw_ipmyfny).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.xrbjo).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.orgz_uzgb).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tisi).visibility = View.VISIBLE
                }
                9 -> {
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tfvfc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ujkj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.djqmw_ipmyfny).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.xrbjo).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.orgz_uzgb).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tisi).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.zbub_lfjnb).visibility = View.VISIBLE
                }
                else -> {
                    // Any count above nine, such as 12 or the 1000 cap, shows the same nine images
                    // as a count of exactly 9. The outer check above rules out zero and negative
                    // values here.
                    findViewById<ImageView>(R.id.lxsj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.hahvg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tfvfc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ujkj).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.djqmw_ipmyfny).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.xrbjo).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.orgz_uzgb).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tisi).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.zbub_lfjnb).visibility = View.VISIBLE
                }
            }
        } else {
            // The two TextViews trade places with the positive branch: this one is hidden here and
            // shown there, and the next is the reverse.
            findViewById<TextView>(R.id.omhxle_hpagby).visibility = View.GONE
            findViewById<TextView>(R.id.htxkym).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.wqqgn_gulncj).visibility = View.GONE
            findViewById<ImageView>(R.id.lxsj).visibility = View.GONE
            findViewById<ImageView>(R.id.hahvg).visibility = View.GONE
            findViewById<ImageView>(R.id.tfvfc).visibility = View.GONE
            findViewById<ImageView>(R.id.ujkj).visibility = View.GONE
            findViewById<ImageView>(R.id.djqmw_ipmyfny).visibility = View.GONE
            findViewById<ImageView>(R.id.xrbjo).visibility = View.GONE
            findViewById<ImageView>(R.id.orgz_uzgb).visibility = View.GONE
            findViewById<ImageView>(R.id.tisi).visibility = View.GONE
            findViewById<ImageView>(R.id.zbub_lfjnb).visibility = View.GONE
        }
    }

    /**
     * Hands the adapter whatever DustbinUtil.getItems() returns at call time. It does nothing
     * while the adapter is still null.
     */
    fun refreshAdapter() {
        adapter?.refresh(DustbinUtil.getItems())
    }
}
