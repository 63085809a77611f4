/*
 * Declares the single entry point the comments screen calls to hand its list of comments to the
 * business logic.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.interactor

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.models.LearningJourneyCommentsModels

interface LearningJourneyCommentsBusinessLogic {
    fun shouldSetComments(request: LearningJourneyCommentsModels.SetComments.Request)
}
