/*
 * Empty contract that the comments adapter keeps a weak reference to.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.adapter

interface LearningJourneyCommentsAdapterDelegate {
}
