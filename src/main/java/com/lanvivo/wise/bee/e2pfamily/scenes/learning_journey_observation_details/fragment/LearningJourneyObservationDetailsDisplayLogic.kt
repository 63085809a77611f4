/*
 * Declares what the observation details view must show once its view models are ready. This covers
 * the media and comment lists, showing or removing the empty state, single images and navigation
 * to a video or to comments. It also covers a start marker and an end marker around each image
 * fetch.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.fragment

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels

interface LearningJourneyObservationDetailsDisplayLogic {

    fun displayMediaItems(viewModel: LearningJourneyObservationDetailsModels.MediaItemsPresentation.ViewModel)
    fun displayComments(viewModel: LearningJourneyObservationDetailsModels.CommentsPresentation.ViewModel)
    fun displayEmptyState()
    fun displayRemoveEmptyState()
    fun displayImage(viewModel: LearningJourneyObservationDetailsModels.MediaImagePresentation.ViewModel)
    fun displayNavigateToVideo(viewModel: LearningJourneyObservationDetailsModels.VideoNavigation.ViewModel)
    fun displayNavigateToComments(viewModel: LearningJourneyObservationDetailsModels.CommentsNavigation.ViewModel)
    /**
     * The start and end of a fetch use the same view model type, so both carry the same kind of
     * item data.
     */
    fun displayWillFetchImage(viewModel: LearningJourneyObservationDetailsModels.MediaImageFetching.ViewModel)
    fun displayDidFetchImage(viewModel: LearningJourneyObservationDetailsModels.MediaImageFetching.ViewModel)
}
