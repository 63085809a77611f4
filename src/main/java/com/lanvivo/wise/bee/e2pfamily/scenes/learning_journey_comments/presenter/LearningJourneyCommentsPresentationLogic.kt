/*
 * Defines what the interactor asks the presenter to do: show comments, show the empty state, or
 * remove it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.presenter

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.models.LearningJourneyCommentsModels

interface LearningJourneyCommentsPresentationLogic {
    fun presentSetComments(response: LearningJourneyCommentsModels.SetComments.Response)

    fun presentEmptyState()

    fun presentRemoveEmptyState()
}
