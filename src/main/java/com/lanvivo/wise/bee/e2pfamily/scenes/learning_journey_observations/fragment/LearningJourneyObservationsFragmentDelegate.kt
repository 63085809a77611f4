/*
 * Lets the fragment hand control to its host, either to open a chosen observation's details or to
 * close the activity; the fragment argument may be null.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.fragment

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation

interface LearningJourneyObservationsFragmentDelegate {
    fun learningJourneyObservationsFragmentNavigateToObservationDetails(fragment: LearningJourneyObservationsFragment?, observation: LearningJourneyObservation)
    fun learningJourneyObservationsFragmentDismissActivity(fragment: LearningJourneyObservationsFragment?)
}
