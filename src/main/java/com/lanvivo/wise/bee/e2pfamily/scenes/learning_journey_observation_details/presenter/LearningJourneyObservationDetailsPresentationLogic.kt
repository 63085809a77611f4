/*
 * Declares the calls the observation-details presenter accepts, each turning one Response into
 * work for the display. Media items, comments, navigation to comments or video, image fetch
 * progress, image or placeholder display, and showing or removing the empty state each have their
 * own call. Only the two empty-state calls take no payload.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.presenter

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.CommentsNavigation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.CommentsPresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaImageFetching
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaImagePresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaItemsPresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.VideoNavigation

interface LearningJourneyObservationDetailsPresentationLogic {

    fun presentMediaItems(response: MediaItemsPresentation.Response)

    fun presentComments(response: CommentsPresentation.Response)

    fun presentNavigateToComments(response: CommentsNavigation.Response)

    fun presentNavigateToVideo(response: VideoNavigation.Response)

    /**
     * The will/did pair share one Response type that wraps a single Media item, so both ends of
     * one fetch refer to the same item.
     */
    fun presentWillFetchImage(response: MediaImageFetching.Response)

    fun presentDidFetchImage(response: MediaImageFetching.Response)

    fun presentImage(response: MediaImagePresentation.Response)

    /**
     * This takes the same Response as presentImage, but an implementation may ignore the
     * response's image.
     */
    fun presentPlaceholderImage(response: MediaImagePresentation.Response)

    fun presentEmptyState()

    fun presentRemoveEmptyState()
}
