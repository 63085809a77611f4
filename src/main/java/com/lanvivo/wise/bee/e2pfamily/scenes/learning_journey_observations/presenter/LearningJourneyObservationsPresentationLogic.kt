/*
 * Declares what a business-logic layer calls to turn observation-list events into screen updates:
 * fetch start and finish, the list itself, the no-more-items footer, empty and error states,
 * per-item image loading and navigation to details. Most shown states have a matching remove call,
 * so the caller pairs each present with its remove when the state changes.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.presenter

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels

interface LearningJourneyObservationsPresentationLogic {


    fun presentWillFetchLearningJourneyObservations()
    fun presentDidFetchLearningJourneyObservations()
    fun presentLearningJourneyObservations(response: LearningJourneyObservationsModels.LearningJourneyObservationsPresentation.Response)

    fun presentNoMoreLearningJourneyObservations()
    fun presentRemoveNoMoreLearningJourneyObservations()

    fun presentEmptyState()
    fun presentRemoveEmptyState()

    fun presentErrorState()
    fun presentRemoveErrorState()

    /**
     * Image calls carry a model that the presenter passes back to the display unchanged, so each
     * result can be tied to its item.
     */
    fun presentWillFetchImage(response: LearningJourneyObservationsModels.ImageFetching.Response)
    fun presentDidFetchImage(response: LearningJourneyObservationsModels.ImageFetching.Response)
    fun presentImage(response: LearningJourneyObservationsModels.ImagePresentation.Response)
    fun presentPlaceholderImage(response: LearningJourneyObservationsModels.ImagePresentation.Response)

    fun presentNavigateToObservationDetails(response: LearningJourneyObservationsModels.ObservationDetailsNavigation.Response)
}
