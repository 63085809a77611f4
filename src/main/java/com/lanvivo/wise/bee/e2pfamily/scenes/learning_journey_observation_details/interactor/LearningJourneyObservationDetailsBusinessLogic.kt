/*
 * Declares the requests the view sends to the interactor. shouldSetObservation stores the
 * observation that shouldUpdateDetails and shouldNavigateToComments read, so it has to come first.
 * The other two requests each act on one media item.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.interactor

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels

interface LearningJourneyObservationDetailsBusinessLogic {

    fun shouldSetObservation(request: LearningJourneyObservationDetailsModels.ObservationSetup.Request)
    fun shouldUpdateDetails()
    fun shouldNavigateToComments()
    fun shouldSelectMediaItem(request: LearningJourneyObservationDetailsModels.MediaItemSelection.Request)
    fun shouldFetchMediaImage(request: LearningJourneyObservationDetailsModels.MediaImageFetching.Request)

}
