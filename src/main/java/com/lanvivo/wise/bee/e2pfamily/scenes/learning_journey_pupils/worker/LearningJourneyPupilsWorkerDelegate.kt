/*
 * Callbacks a worker uses to report pupil list and image results to the pupils screen, each as a
 * success and failure pair. The image callbacks echo the displayed item so the receiver can match
 * the result to its pupil.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.worker

import android.graphics.Bitmap
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels

interface LearningJourneyPupilsWorkerDelegate {

    fun successDidFetchPupils(pupils: ArrayList<Pupil>)
    fun failureDidFetchPupils(error: OperationError)
    fun successDidFetchImage(displayedItem: LearningJourneyPupilsModels.DisplayedPupil, image: Bitmap)
    fun failureDidFetchImage(displayedItem: LearningJourneyPupilsModels.DisplayedPupil, error: OperationError)
}
