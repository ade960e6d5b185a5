/*
 * A subclass supplies bind to draw one item into a row view. View types are layout resource IDs,
 * so onCreateViewHolder inflates straight from the type.
 */
package app.list.recycler.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each item of [data] in [itemLayout], or the empty view when there is none; taps on the
 * item's [childIds] views go to the child click listener with the item's position.
 */
abstract class BaseAdapter(private val context: Context, private val itemLayout: Int, private vararg val childIds: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val data = mutableListOf<Any>()
    private var emptyLayout = 0
    private var childClick: ((BaseAdapter, View, Int) -> Unit)? = null

    abstract fun bind(view: View, item: Any)

    fun setData(list: List<Any>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setEmptyView(layoutRes: Int) {
        emptyLayout = layoutRes
        notifyDataSetChanged()
    }

    fun setOnItemChildClickListener(listener: (BaseAdapter, View, Int) -> Unit) {
        childClick = listener
    }

    /**
     * Empty data with an empty layout set gives 1 row; empty data with emptyLayout still 0 gives 0
     * rows; otherwise there is one row per item.
     */
    override fun getItemCount() = if (data.isEmpty() && emptyLayout != 0) 1 else data.size

    override fun getItemViewType(position: Int) = if (data.isEmpty()) emptyLayout else itemLayout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {}
        // Listeners are added once per holder and only for item rows, since the empty view has
        // none of these IDs; every ID in childIds must exist in itemLayout.
        if (viewType == itemLayout) for (id in childIds) holder.itemView.findViewById<View>(id).setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            // The position is read at tap time, so it follows moves, and a row being removed
            // reports NO_POSITION and its tap is dropped.
            if (position != RecyclerView.NO_POSITION) childClick?.invoke(this, v, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty row has no item behind it, so nothing is bound.
        if (data.isNotEmpty()) bind(holder.itemView, data[position])
    }
}
