/*
 * Turns displayed observation items into image cells for a list built on
 * FetchingItemsRecyclerViewAdapter. Every cell position reports the observation view type, so
 * cells are created as LearningJourneyObservationsCell and bound from the item's model. Image
 * fetches, item taps and header or footer taps all go to a weakly held delegate, and they are
 * dropped once that delegate is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.components.adapters.fetching_items.FetchingItemsRecyclerViewAdapter
import com.lanvivo.wise.bee.e2pfamily.components.holders.TitleHeaderFooterView
import com.lanvivo.wise.bee.e2pfamily.extensions.view_group.inflateView
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.style.LearningJourneyObservationsStyle

import java.lang.ref.WeakReference

class LearningJourneyObservationsAdapter(delegate: LearningJourneyObservationsAdapterDelegate): FetchingItemsRecyclerViewAdapter() {
    var delegate: WeakReference<LearningJourneyObservationsAdapterDelegate>? = WeakReference(delegate)

    enum class CellType(val value: Int) {
        observation(4)
    }

    override var loadingColor = LearningJourneyObservationsStyle.instance.recyclerViewModel.progressBarColor()


    override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CellType.observation.value) {
            LearningJourneyObservationsCell(parent.inflateView(R.layout.learning_journey_observations_cell))
        } else {
            Cell(parent)
        }
    }

    override fun onBindCellViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds because getItemCellType returns only the observation type, so
        // onCreateCellViewHolder builds this cell class.
        onBindCell(holder as LearningJourneyObservationsCell, position)
    }

    override fun getItemCellType(position: Int) = CellType.observation.value

    private fun onBindCell(holder: LearningJourneyObservationsCell, position: Int) {
        // Items that are not DisplayedLearningJourneyObservation are left unbound.
        items[position].let { it as? LearningJourneyObservationsModels.DisplayedLearningJourneyObservation }?.also { item ->
            item.model.apply {
                // Inside apply, this is the item's model. It keeps a weak link to the holder now
                // showing it, and the holder receives the model's current loading state and image.
                cellInterface = WeakReference(holder)
                holder.setIsLoadingImage(isLoading)
                holder.setImage(image, scaleType)
                holder.itemView.setOnClickListener {
                    delegate?.get()?.learningJourneyObservationsAdapter(this@LearningJourneyObservationsAdapter, item)
                }
                // The delegate is asked on every bind, including rebinds of recycled holders, and
                // it decides whether a fetch starts.
                delegate?.get()?.learningJourneyObservationsAdapter(this@LearningJourneyObservationsAdapter, this)
            }
        }
    }

    override fun titleHeaderFooterView(view: TitleHeaderFooterView?, didSelectTextView: TextView?) {
        // The TextView? argument type selects the didSelectErrorTextView overload.
        delegate?.get()?.learningJourneyObservationsAdapter(this, didSelectTextView)
    }
}
