/*
 * Binds a list of media items to cells inflated from media_pagination_view_cell. Each bind copies
 * the item's display state into the cell and stores a weak reference to the cell on the item, so
 * later updates reach whichever cell shows it. It then asks the delegate to fetch the item's
 * image. Taps on a cell are reported with that cell's item.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.extensions.view_group.inflateView
import java.lang.ref.WeakReference

class MediaPaginationViewAdapter(
    delegate: MediaPaginationViewAdapterDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<MediaPaginationViewModels.Media> = arrayListOf()
    var delegate  : WeakReference<MediaPaginationViewAdapterDelegate?>? = WeakReference(delegate)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaPaginationViewCell(parent.inflateView(R.layout.media_pagination_view_cell))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates MediaPaginationViewCell.
        onBindCell(holder as MediaPaginationViewCell, position)
    }

    override fun getItemCount(): Int = items.size

    private fun onBindCell(holder: MediaPaginationViewCell, position: Int) {
        val displayedItem = items[position]
        displayedItem.cellInterface = WeakReference(holder)
        // This must run before setImage, because the cell attaches zoom gestures inside setImage
        // based on this flag. For example, a video item (flag false) gets no zoom.
        holder.setEnableUserInteraction(displayedItem.isUserInteractionEnabled)
        holder.setImageBackgroundColor(displayedItem.backgroundColor)
        holder.setImage(displayedItem.image, displayedItem.scaleType)
        holder.setIsLoading(displayedItem.isLoadingImage)
        holder.itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    delegate?.get()?.mediaPaginationViewAdapterShouldSelectMedia(this@MediaPaginationViewAdapter, displayedItem)
                }
            }
        )
        // The fetch is requested on every bind, so an item scrolled back into view is asked for
        // again, even if its image is already set.
        delegate?.get()?.mediaPaginationViewAdapterShouldFetchImage(this, displayedItem)
    }

}
