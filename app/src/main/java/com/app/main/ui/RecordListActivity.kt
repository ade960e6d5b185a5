/*
 * Shows the stored records in a vertical list, or an empty placeholder when there are none. The
 * back icon is wired in initView. The list's layout manager and adapter are rebuilt in every
 * onResume from the current RecordStore.records, so records added while another screen was open
 * show up on return. Tapping a row hands that row's record to DetailNavigator.
 */
package com.app.main.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mh.wifi.zxwfjl.R
import com.app.main.base.BaseActivity2

import core.list.widget.recycler.adapter.record.RecordAdapter
import core.data.record.model.RecordStore
import core.data.record.model.RecordItem
import core.adapter.base.list.common.BaseListAdapter
import core.view.util.PageHelper

class RecordListActivity : BaseActivity2() {
    /**
     * Nullable because it is unset until the first onResume, which then replaces it with a new
     * instance each time.
     */
    var adapter: RecordAdapter? = null

    override fun initView(bundle: Bundle?) {
        val root = findViewById<RelativeLayout>(R.id.zgjqvfz_sydgh)
        PageHelper.attachTo(this, root)

        findViewById<ImageView>(R.id.lrcmcv).setOnClickListener(View.OnClickListener { view: View? ->
            onBackClicked(
                this,
                view
            )
        })
    }

    override val layoutResId: Int
        get() = R.layout.activity_record_list

    override fun onRefresh() {
    }

    override fun onResume() {
        super.onResume()

        findViewById<RecyclerView>(R.id.nhzv_qzqfv).setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        )
        // A new adapter starts empty, so records from an earlier resume are not carried over.
        adapter = RecordAdapter(this)
        findViewById<RecyclerView>(R.id.nhzv_qzqfv).setAdapter(adapter)

        // Show the list when there are records, otherwise the empty placeholder
        if (RecordStore.records.size > 0) {
            findViewById<RecyclerView>(R.id.nhzv_qzqfv).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.lvci).setVisibility(View.GONE)

            // Only reached when at least one record exists; in the empty branch the adapter keeps
            // no items.
            adapter?.setItems(RecordStore.records)
        } else {
            findViewById<RecyclerView>(R.id.nhzv_qzqfv).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.lvci).setVisibility(View.VISIBLE)
        }
        // Attached in both branches, so it is in place once rows are added.
        adapter?.setOnItemClickListener { adapter, view, i ->
            onAdapterItemClick(
                this,
                adapter,
                view,
                i
            )
        }
    }

    companion object {
        fun onBackClicked(activity: RecordListActivity, view: View?) {
            activity.finish()
        }

        fun onAdapterItemClick(
            activity: RecordListActivity,
            adapter: BaseListAdapter<*, *>,
            view: View,
            i: Int
        ) {
            // The cast assumes every item in the adapter is a RecordItem; any other type throws
            // ClassCastException.
            val recordItem = adapter.getItem(i) as RecordItem

            DetailNavigator.open(activity, recordItem)
        }
    }
}
