/*
 * Inflates one item_record row per record through the given context and fills its three text views
 * from the record's name, time and speed texts. The list, clicks and rebinding come from
 * BaseListAdapter.
 */
package core.list.widget.recycler.adapter.record

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mh.wifi.zxwfjl.R
import core.adapter.base.list.common.BaseListAdapter
import core.data.record.model.RecordItem

/** The saved speed tests: WiFi name, time and speed of each. */
class RecordAdapter(private val context: Context) : BaseListAdapter<RecordItem, RecordAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.record_name)
        val time: TextView = view.findViewById(R.id.record_time)
        val speed: TextView = view.findViewById(R.id.record_speed)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false))

    override fun bind(holder: Holder, item: RecordItem) {
        holder.name.text = item.name
        holder.time.text = item.time
        holder.speed.text = item.speed
    }
}
