/*
 * Receives the request to dismiss the comments fragment from its toolbar.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.fragment

interface LearningJourneyCommentsFragmentDelegate {
    fun learningJourneyCommentsFragmentDismiss(fragment: LearningJourneyCommentsFragment)
}
