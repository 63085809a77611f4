/*
 * Routing actions for the pupils screen: close it, or open observations for one pupil.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.router

interface LearningJourneyPupilsRoutingLogic {

    fun dismissActivity()
    fun navigateToLearningJourneyObservations(pupilId: Int)
}
