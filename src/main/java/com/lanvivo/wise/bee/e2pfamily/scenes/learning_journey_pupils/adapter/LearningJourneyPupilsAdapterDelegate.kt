/*
 * Callbacks to the pupils adapter's owner. They report a tapped pupil id, ask for a cell's image
 * to be loaded for its displayed pupil, and report a tapped error text view.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.adapter

import android.widget.TextView

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels

interface LearningJourneyPupilsAdapterDelegate {

    fun pupilsAdapter(adapter: LearningJourneyPupilsAdapter, didSelectPupil: Int)

    fun pupilsAdapterShouldFetchImage(adapter: LearningJourneyPupilsAdapter, pupilCell: LearningJourneyPupilsCell, displayedItem: LearningJourneyPupilsModels.DisplayedPupil)

    fun pupilsAdapter(adapter: LearningJourneyPupilsAdapter, didSelectErrorTextView: TextView)
}
