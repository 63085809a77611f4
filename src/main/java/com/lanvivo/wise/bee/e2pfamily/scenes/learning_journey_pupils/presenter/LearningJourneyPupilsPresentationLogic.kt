/*
 * Declares the calls the scene's logic makes on its presenter. Paired will/did calls bracket each
 * pupil fetch and each image fetch. The empty and error states each have a separate call to remove
 * them.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.presenter

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels

interface LearningJourneyPupilsPresentationLogic {
    fun presentWillFetchPupils()
    fun presentDidFetchPupils()
    fun presentPupils(response: LearningJourneyPupilsModels.PupilsPresentation.Response)
    fun presentWillFetchImage(response: LearningJourneyPupilsModels.ImageFetching.Response)
    fun presentDidFetchImage(response: LearningJourneyPupilsModels.ImageFetching.Response)
    fun presentImage(response: LearningJourneyPupilsModels.ImagePresentation.Response)
    fun presentEmptyState()
    fun presentRemoveEmptyState()
    fun presentErrorState()
    fun presentRemoveErrorState()
}
