/*
 * Lets the fragment's owner learn which pupil id was selected.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.fragment

interface LearningJourneyPupilsFragmentDelegate {

    fun pupilsFragmentDidSelectPupil(fragment: LearningJourneyPupilsFragment, didSelectPupil: Int)
}
