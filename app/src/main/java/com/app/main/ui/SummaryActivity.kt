/*
 * Shows a summary screen with the number of records in RecordStore and two image buttons: one
 * opens RecordListActivity, the other opens the detail screen through DetailNavigator. initView
 * wires the back, list and detail clicks once, while onResume refreshes the count each time the
 * screen comes to the front.
 */
package com.app.main.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.mh.wifi.zxwfjl.R
import com.app.main.base.BaseActivity2

import core.data.record.model.RecordStore
import core.data.record.model.RecordItem
import core.view.util.ItemHelper
import core.view.util.PageHelper

import support.launch.activity.internal.ActivityStarter

class SummaryActivity : BaseActivity2() {
    override fun initView(bundle: Bundle?) {
        val root = findViewById<RelativeLayout>(R.id.gkfg_taefv)
        PageHelper.attachTo(this, root)

        PageHelper.observe(this)

        findViewById<ImageView>(R.id.lrcmcv).setOnClickListener(View.OnClickListener { view: View? ->
            onBackClicked(
                this,
                view
            )
        })


        ItemHelper.setClickListener(
            findViewById<ImageView>(R.id.yxsx_ukge),
            object : ItemHelper.ClickListener {
                override fun onClick() {
                    // An empty array is passed, so the list screen is given no extras and reads
                    // RecordStore.records itself on each resume.
                    ActivityStarter.start(this@SummaryActivity, RecordListActivity::class.java, emptyArray())
                }
            })


        ItemHelper.setClickListener(
            findViewById<ImageView>(R.id.oyvwula),
            object : ItemHelper.ClickListener {
                override fun onClick() {
                    // Passes a newly constructed RecordItem rather than one taken from
                    // RecordStore.records.
                    DetailNavigator.open(this@SummaryActivity, RecordItem())
                }
            })
    }

    override val layoutResId: Int
        get() = R.layout.activity_summary

    override fun onRefresh() {

    }

    /**
     * The count is read in onResume rather than initView so it is current after coming back from
     * RecordListActivity or the detail screen.
     */
    override fun onResume() {
        super.onResume()

        // The Int size is converted with toString because text takes a CharSequence; with no
        // records this shows 0.
        findViewById<TextView>(R.id.efdhanf_mhkni).text = RecordStore.records.size.toString()

    }

    companion object {
        /**
         * The clicked view is ignored, and finishing returns to whichever screen started this one.
         */
        fun onBackClicked(activity: SummaryActivity, view: View?) {
            activity.finish()
        }
    }
}
