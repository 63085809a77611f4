package com.lanvivo.wise.bee.e2pfamily.components.adapters.fetching_items

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivo.wise.bee.e2pfamily.components.holders.TitleHeaderFooterView
import com.lanvivo.wise.bee.e2pfamily.components.holders.TitleHeaderFooterViewDelegate
import java.lang.ref.WeakReference

/**
 * A list fetched page by page: the items first, then one full-width status row while a fetch is
 * loading, after it failed, or once there are no more items. Subclasses make and bind the item
 * cells; their view types must differ from ItemViewType's.
 */
abstract class FetchingItemsRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TitleHeaderFooterViewDelegate {
    /**
     * Positions below items.size are item cells; the one status row, if any, sits at position
     * items.size.
     */
    var items: ArrayList<Any> = arrayListOf()
    var isLoading = false
    var hasError = false
    var errorText: SpannableString? = null
    var noMoreItems = false
    var noMoreItemsText: SpannableString? = null
    /**
     * Read only when a loading row is made, so a subclass's override is set by then.
     */
    open var loadingColor: Int = Color.GRAY

    /**
     * Values 1 to 3 are taken here; a subclass's getItemCellType must return other values, or its
     * cells get built as status rows.
     */
    enum class ItemViewType(val value: Int) {
        error(1),
        loading(2),
        noMoreItems(3)
    }

    class Cell(view: View) : RecyclerView.ViewHolder(view)

    abstract fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun onBindCellViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun getItemCellType(position: Int): Int

    /**
     * Loading is shown over an error left from the last fetch, and an error over the end of the
     * list.
     */
    private fun statusRowType(): ItemViewType? = when {
        isLoading   -> ItemViewType.loading
        hasError    -> ItemViewType.error
        noMoreItems -> ItemViewType.noMoreItems
        else        -> null
    }

    /**
     * There is at most one status row, so 5 items while loading give a count of 6.
     */
    override fun getItemCount(): Int = items.size + if (statusRowType() == null) 0 else 1

    /**
     * The 0 fallback is only reached for a position at or past getItemCount.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < items.size) getItemCellType(position) else statusRowType()?.value ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            ItemViewType.loading.value -> ProgressBar(parent.context).apply {
                // mutate() gives this bar its own drawable, so the tint leaves other progress bars
                // sharing that drawable unchanged.
                indeterminateDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(loadingColor, PorterDuff.Mode.SRC_IN)
            }
            ItemViewType.error.value -> TitleHeaderFooterView(parent.context).apply {
                // Only the error row reports taps: tapping it fetches again.
                delegate = WeakReference(this@FetchingItemsRecyclerViewAdapter)
            }
            ItemViewType.noMoreItems.value -> TitleHeaderFooterView(parent.context)
            else -> return onCreateCellViewHolder(parent, viewType)
        }
        // RecyclerView needs its own LayoutParams on every item view; MATCH_PARENT makes the
        // status row span the list's width.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Cell(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Nothing to bind: the spinner has no text.
            ItemViewType.loading.value     -> {}
            ItemViewType.error.value       -> (holder.itemView as TitleHeaderFooterView).setText(errorText)
            ItemViewType.noMoreItems.value -> (holder.itemView as TitleHeaderFooterView).setText(noMoreItemsText)
            else                           -> onBindCellViewHolder(holder, position)
        }
    }

    /**
     * Does nothing here; a subclass overrides it to react to a tap on the error row.
     */
    override fun titleHeaderFooterView(view: TitleHeaderFooterView?, didSelectTextView: TextView?) {}
}
