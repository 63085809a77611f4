/*
 * Callback contract from the comments worker, which declares no methods.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.worker

interface LearningJourneyCommentsWorkerDelegate {
}
