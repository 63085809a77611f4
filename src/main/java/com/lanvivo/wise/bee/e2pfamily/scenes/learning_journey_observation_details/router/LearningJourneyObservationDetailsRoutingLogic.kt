/*
 * Declares the three navigation actions the observation details scene can request, which the
 * router carries out against its activity.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.router

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment

interface LearningJourneyObservationDetailsRoutingLogic {
    fun dismissActivity()
    fun navigateToVideo(url: String)
    fun navigateToLearningJourneyComments(comments: ArrayList<LearningJourneyComment>)
}
