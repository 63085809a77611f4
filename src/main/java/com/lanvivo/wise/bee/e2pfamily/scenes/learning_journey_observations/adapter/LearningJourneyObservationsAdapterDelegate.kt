/*
 * Callbacks from the observations adapter to its owner, as three overloads of one name told apart
 * by the second parameter's type: an image fetch request for each bound model, an observation tap,
 * and a header or footer text tap.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.adapter

import android.widget.TextView

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels

interface LearningJourneyObservationsAdapterDelegate {
    fun learningJourneyObservationsAdapter(
        adapter: LearningJourneyObservationsAdapter?,
        shouldFetchImage: LearningJourneyObservationsModels.DisplayedMediaModel
    )
    fun learningJourneyObservationsAdapter(
        adapter: LearningJourneyObservationsAdapter?,
        didSelectObservation: LearningJourneyObservationsModels.DisplayedLearningJourneyObservation
    )
    fun learningJourneyObservationsAdapter(
        adapter: LearningJourneyObservationsAdapter?,
        didSelectErrorTextView: TextView?
    )
}
