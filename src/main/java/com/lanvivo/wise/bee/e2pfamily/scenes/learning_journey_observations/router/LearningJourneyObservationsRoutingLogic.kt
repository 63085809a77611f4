/*
 * Declares the two routing actions of the observations screen: opening one observation's details
 * and closing the screen.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.router

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation

interface LearningJourneyObservationsRoutingLogic {

    // Navigations

    fun navigateToObservationDetails(observation: LearningJourneyObservation)

    // Dismissal

    fun dismissActivity()

}
