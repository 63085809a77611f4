/*
 * Feeds a RecyclerView from an in-memory list of displayed comments, one row per entry, all with a
 * single row layout. The list starts empty and its owner swaps the whole list in, so the row count
 * is always the current list size. Each row is made by inflating the cell layout into a
 * LearningJourneyCommentsCell. It is bound by copying the entry's observer, text and creation time
 * into that cell.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.models.LearningJourneyCommentsModels

import java.lang.ref.WeakReference

open class LearningJourneyCommentsAdapter(delegate: LearningJourneyCommentsAdapterDelegate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A weak reference does not keep the delegate alive, so get() can return null once it has been
     * collected.
     */
    var delegate: WeakReference<LearningJourneyCommentsAdapterDelegate>?
    var items: ArrayList<LearningJourneyCommentsModels.DisplayedComment>

    enum class ItemViewType(val value: Int) {
        cell(0)
    }

    init {
        items = arrayListOf()
        this.delegate = WeakReference(delegate)
    }

    open override fun getItemCount(): Int{
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemViewType.cell.value -> {
                onCreateItemsCell(parent)
            }
            else -> {
                // Any unexpected view type still gets a comment cell, so row creation never
                // depends on the type value.
                onCreateItemsCell(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ItemViewType.cell.value -> {
                // getItemViewType returns 0 for every position, so this branch binds every row,
                // and the cast always meets a holder made by onCreateItemsCell.
                onBindItemsCell(holder as LearningJourneyCommentsCell, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return ItemViewType.cell.value
    }

    private fun onCreateItemsCell(parent: ViewGroup): LearningJourneyCommentsCell {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val cellView: View = inflater.inflate(
                R.layout.learning_journey_comments_cell,
                parent,
                false
        )

        return  LearningJourneyCommentsCell(cellView)
    }

    private fun onBindItemsCell(holder: LearningJourneyCommentsCell, position: Int) {
        val item: LearningJourneyCommentsModels.DisplayedComment = items[position]

        holder.setObserverName(item.observer)
        holder.setCommentText(item.text)
        holder.setCreatedAt(item.createdAt)
    }
}
