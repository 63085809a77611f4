/*
 * Feeds a RecyclerView with one row per pupil in items, inflating a single cell layout and drawing
 * each row's name, image, scale type and loading flag. While binding a row, it stores a weak link
 * from the pupil to its holder and asks the delegate to fetch that pupil's image. Taps on a row
 * report the pupil id back to the delegate. The delegate is held weakly, so once it has been
 * released, callbacks stop without error.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels

import java.lang.ref.WeakReference

open class LearningJourneyPupilsAdapter(delegate: LearningJourneyPupilsAdapterDelegate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every callback goes through get(). When the delegate has been released, get() returns null
     * and the call is skipped.
     */
    var delegate: WeakReference<LearningJourneyPupilsAdapterDelegate>? = WeakReference(delegate)
    /**
     * Rows are read from this list by position, and getItemCount returns its size, so a caller
     * that changes it must notify the adapter for the change to show.
     */
    var items: ArrayList<LearningJourneyPupilsModels.DisplayedPupil> = ArrayList()

    enum class ItemViewType(val value: Int) {
        cell(0)
    }


    /* RecyclerView.Adapter */

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemViewType.cell.value)
            return this.onCreateItemsCell(parent)
        // Both branches build the same cell, so any view type yields a LearningJourneyPupilsCell.
        // The cast in onBindViewHolder relies on this.
        return this.onCreateItemsCell(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == ItemViewType.cell.value)
            this.onBindItemsCell(holder as LearningJourneyPupilsCell, position)
    }

    override fun getItemViewType(position: Int): Int {
        return ItemViewType.cell.value
    }


    /* Private */

    private fun onCreateItemsCell(parent: ViewGroup): LearningJourneyPupilsCell {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.learning_journey_pupils_cell, parent, false)
        return LearningJourneyPupilsCell(view)
    }

    private fun onBindItemsCell(holder: LearningJourneyPupilsCell, position: Int) {
        val displayedItem = this.items[position]
        displayedItem.cellInterface = WeakReference(holder)
        // This runs before the setters below, so any change the delegate makes to the item during
        // the call is drawn by them.
        this.delegate?.get()?.pupilsAdapterShouldFetchImage(this, holder, displayedItem)
        holder.setTitle(displayedItem.fullName)
        holder.setImage(displayedItem.image, displayedItem.scaleType)
        holder.setIsLoading(displayedItem.isLoading)
        // The listener captures this item, so a tap reports the id of the pupil bound most
        // recently to this holder.
        holder.itemView.setOnClickListener {
            this.delegate?.get()?.pupilsAdapter(this, displayedItem.id)
        }
    }
}
