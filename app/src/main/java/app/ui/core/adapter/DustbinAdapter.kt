/*
 * Lists the dustbin's paper balls, one text row each, through BaseAdapter with no child buttons.
 */
package app.ui.core.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.list.recycler.adapter.base.BaseAdapter
import app.search.dustbin.DustbinItem
import com.mh.wifi.zxwfjl.R

/** Shows the text of each thrown paper ball. */
class DustbinAdapter(ctx: Context) : BaseAdapter(ctx, R.layout.item_dustbin) {
    fun refresh(list: List<DustbinItem>) = setData(list)

    /**
     * The root of item_dustbin must itself be a TextView, since the whole row view is cast to one.
     */
    override fun bind(view: View, item: Any) {
        (view as TextView).text = (item as DustbinItem).text
    }
}
