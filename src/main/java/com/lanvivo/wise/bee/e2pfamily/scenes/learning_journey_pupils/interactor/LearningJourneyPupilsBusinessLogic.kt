/*
 * Requests sent into the scene: load the pupil list, or load one displayed pupil's image.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.interactor

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels

interface LearningJourneyPupilsBusinessLogic {

    fun shouldFetchPupils()

    fun shouldFetchImage(request: LearningJourneyPupilsModels.ImageFetching.Request)
}
