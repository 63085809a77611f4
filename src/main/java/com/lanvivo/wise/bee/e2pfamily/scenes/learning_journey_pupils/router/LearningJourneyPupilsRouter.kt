/*
 * Carries out the pupils screen's navigation requests on its activity. The activity is held only
 * through a weak reference, so the router never keeps a finished screen alive.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.router

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.activity.LearningJourneyPupilsActivity
import java.lang.ref.WeakReference

class LearningJourneyPupilsRouter : LearningJourneyPupilsRoutingLogic {

    // region Properties
    var activity: WeakReference<LearningJourneyPupilsActivity>? = null
    // endregion

    override fun dismissActivity() {
        activity?.get()?.finish()
    }

    override fun navigateToLearningJourneyObservations(pupilId: Int) {
        val activity = activity?.get()
        // If the activity was never set or has already been collected, navigation is silently
        // skipped.
        if (activity != null) {
            activity.startActivity(activity.learningJourneyObservationsActivityIntent(pupilId))
        }
    }
}
