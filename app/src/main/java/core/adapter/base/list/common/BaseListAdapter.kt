/*
 * Keeps its own copy of the items and binds each one through the subclass's bind. Every bound row
 * gets a click listener that reports the adapter, the clicked view and the row's current position.
 */
package core.adapter.base.list.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over a list of items, with an item click listener. */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<T>()
    private var listener: ((BaseListAdapter<T, VH>, View, Int) -> Unit)? = null

    /**
     * The list is copied in, so later changes to the caller's list don't show until setItems runs
     * again; every row is then rebound.
     */
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(i: Int) = items[i]

    fun setOnItemClickListener(listener: (BaseListAdapter<T, VH>, View, Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        bind(holder, getItem(position))
        // The position is read at click time, not at bind time, so it follows rows that moved
        // since binding.
        holder.itemView.setOnClickListener { listener?.invoke(this, it, holder.adapterPosition) }
    }

    /** Shows [item] in [holder]. */
    abstract fun bind(holder: VH, item: T)
}
