/*
 * Declares the requests the fragment sends to its interactor: set the pupil, load the next page of
 * observations, open a selected observation, and load one media item's image.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.interactor

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels

interface LearningJourneyObservationsBusinessLogic {
    fun shouldSetPupil(request: LearningJourneyObservationsModels.PupilSetup.Request)
    fun shouldFetchLearningJourneyObservations()
    fun shouldNavigateToObservationDetails(request: LearningJourneyObservationsModels.ObservationDetailsNavigation.Request)
    fun shouldFetchImage(request: LearningJourneyObservationsModels.ImageFetching.Request)
}
