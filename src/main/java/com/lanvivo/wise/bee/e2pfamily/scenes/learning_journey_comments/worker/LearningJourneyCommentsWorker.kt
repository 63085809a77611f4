/*
 * Base for the comments worker, holding its delegate weakly so the worker does not keep it alive.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.worker

import java.lang.ref.WeakReference

open class LearningJourneyCommentsWorker(delegate: LearningJourneyCommentsWorkerDelegate) {
    var delegate: WeakReference<LearningJourneyCommentsWorkerDelegate> = WeakReference(delegate)
}
