/*
 * Carries out navigation for the observation details scene on its activity: it closes the
 * activity, or starts the video or comments screen with an intent the activity builds. Each call
 * does nothing if the activity was never set or is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.router

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.activity.LearningJourneyObservationDetailsActivity
import java.lang.ref.WeakReference

class LearningJourneyObservationDetailsRouter: LearningJourneyObservationDetailsRoutingLogic {
    /**
     * Held weakly so the router does not keep a finished activity in memory.
     */
    var activity: WeakReference<LearningJourneyObservationDetailsActivity>? = null

    override fun dismissActivity() {
        this.activity?.get()?.finish()
    }

    override fun navigateToVideo(url: String) {
        this.activity?.get()?.let {
            it.startActivity(it.fullscreenVideoActivityIntent(url))
        }
    }

    override fun navigateToLearningJourneyComments(comments: ArrayList<LearningJourneyComment>) {
        this.activity?.get()?.let {
            it.startActivity(it.learningJourneyCommentsActivityIntent(comments))
        }
    }
}
