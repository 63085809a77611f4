/*
 * Callback contract for the observations worker: a page fetch ends in either a list of
 * observations or an OperationError, and each image load ends in either a bitmap or a failure,
 * both tagged with the display model that was requested.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.worker

import android.graphics.Bitmap
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels
import java.util.ArrayList

interface LearningJourneyObservationsWorkerDelegate {
    fun successDidFetchLearningJourneyObservations(learningJourneyObservations: ArrayList<LearningJourneyObservation>)
    fun failureDidFetchLearningJourneyObservations(error: OperationError)

    fun successDidFetchImage(model: LearningJourneyObservationsModels.DisplayedMediaModel, image: Bitmap?)
    fun failureDidFetchImage(model: LearningJourneyObservationsModels.DisplayedMediaModel)
}
