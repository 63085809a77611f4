/*
 * Updates the comments screen carries out: show an empty state with image and text, remove it, or
 * show a new comment list.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.fragment

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.models.LearningJourneyCommentsModels

interface LearningJourneyCommentsDisplayLogic {
    fun displayEmptyState(viewModel: LearningJourneyCommentsModels.EmptyStatePresentation.ViewModel)
    fun displayRemoveEmptyState()
    fun displaySetComments(viewModel: LearningJourneyCommentsModels.SetComments.ViewModel)
}
