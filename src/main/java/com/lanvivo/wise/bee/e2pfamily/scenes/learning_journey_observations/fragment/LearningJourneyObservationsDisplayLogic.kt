/*
 * Receives ready-to-show view models for the learning journey observations scene: the observation
 * list, per-item image loading, navigation to an observation's details, and the error, empty and
 * end-of-list states. Most states come as a show and remove pair, so whatever a show call puts on
 * screen has to be undone by its matching remove call.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.fragment

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels

interface LearningJourneyObservationsDisplayLogic {
    fun displayImage(viewModel: LearningJourneyObservationsModels.ImagePresentation.ViewModel)
    fun displayWillFetchImage(viewModel: LearningJourneyObservationsModels.ImageFetching.ViewModel)
    fun displayDidFetchImage(viewModel: LearningJourneyObservationsModels.ImageFetching.ViewModel)
    fun displayLearningJourneyObservations(viewModel: LearningJourneyObservationsModels.LearningJourneyObservationsPresentation.ViewModel)
    /**
     * These carry no view model; together they mark the start and the end of a page request for
     * the list.
     */
    fun displayWillFetchLearningJourneyObservations()
    fun displayDidFetchLearningJourneyObservations()
    fun displayNavigateToObservationDetails(viewModel: LearningJourneyObservationsModels.ObservationDetailsNavigation.ViewModel)
    fun displayErrorState(viewModel: LearningJourneyObservationsModels.ErrorStatePresentation.ViewModel)
    fun displayRemoveErrorState()
    fun displayEmptyState(viewModel: LearningJourneyObservationsModels.EmptyStatePresentation.ViewModel)
    fun displayRemoveEmptyState()
    fun displayNoMoreLearningJourneyObservations(viewModel: LearningJourneyObservationsModels.NoMoreLearningJourneyObservationsPresentation.ViewModel)
    fun displayRemoveNoMoreLearningJourneyObservations()
}
