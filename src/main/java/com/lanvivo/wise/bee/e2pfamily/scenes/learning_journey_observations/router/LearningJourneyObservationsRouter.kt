/*
 * Routes the observations screen through a weak reference to its activity. Navigation and
 * dismissal do nothing when the reference is unset or the activity has already been collected.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.router

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.activity.LearningJourneyObservationsActivity
import java.lang.ref.WeakReference

class LearningJourneyObservationsRouter: LearningJourneyObservationsRoutingLogic {

    // Variables

    var activity: WeakReference<LearningJourneyObservationsActivity>? = null

    // Navigations

    override fun navigateToObservationDetails(observation: LearningJourneyObservation) {
        activity?.let {
            it.get()?.let {
                // The activity builds the details intent from the chosen observation, and the same
                // activity then starts it.
                it.startActivity(it.learningJourneyObservationDetailsActivityIntent(observation))
            }
        }
    }

    // Dismissal

    override fun dismissActivity() {
        activity?.let {
            it.get()?.finish()
        }
    }

}
