/*
 * Lets the observation details fragment hand screen-level actions to its host. These are closing
 * the activity, opening a video from a string, and opening a list of comments.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.fragment

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment

interface LearningJourneyObservationDetailsFragmentDelegate {

    fun learningJourneyObservationDetailsFragmentShouldDismissActivity(fragment: LearningJourneyObservationDetailsFragment?)
    /**
     * Both navigation overloads share one name and differ only by their second parameter.
     */
    fun learningJourneyObservationDetailsFragment(fragment: LearningJourneyObservationDetailsFragment?, shouldNavigateToVideo: String)
    fun learningJourneyObservationDetailsFragment(fragment: LearningJourneyObservationDetailsFragment?, shouldNavigateToComments: ArrayList<LearningJourneyComment>)
}
