/*
 * Routes the comments screen, closing its activity through a weak reference so the router does not
 * keep the activity alive.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.router

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.activity.LearningJourneyCommentsActivity
import java.lang.ref.WeakReference

class LearningJourneyCommentsRouter: LearningJourneyCommentsRoutingLogic {
    var activity: WeakReference<LearningJourneyCommentsActivity>? = null

    override fun dismissActivity() {
        // Does nothing if no activity was set or it has already been collected.
        this.activity?.get()?.finish()
    }
}
