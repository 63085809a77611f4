/*
 * Routing contract for the comments screen, which the router implements to dismiss it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.router

interface LearningJourneyCommentsRoutingLogic {
    fun dismissActivity()
}
