/*
 * Fetches one page of a pupil's observations and single media images by wrapping each request in a
 * server operation and adding it to one of two OperationQueues. Results come back through
 * operation callbacks and are passed on to a delegate that is held weakly, so if the delegate has
 * been collected the outcome is dropped without error. On the observations path, server errors are
 * turned into NO_DATA_AVAILABLE while operation errors are passed through unchanged. Image
 * callbacks hand back the same display model that was requested, so the delegate can tell which
 * item a bitmap belongs to.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.worker

import android.graphics.Bitmap
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationQueue
import com.lanvivo.wise.bee.e2pfamily.operations.base.Result
import com.lanvivo.wise.bee.e2pfamily.operations.errors.Error
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError
import com.lanvivo.wise.bee.e2pfamily.operations.server.image.get.GetImageOperation
import com.lanvivo.wise.bee.e2pfamily.operations.server.image.get.GetImageOperationModel
import com.lanvivo.wise.bee.e2pfamily.operations.server.pupil_observations.get.GetPupilObservationsOperation
import com.lanvivo.wise.bee.e2pfamily.operations.server.pupil_observations.get.GetPupilObservationsOperationModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels
import java.lang.ref.WeakReference

class LearningJourneyObservationsWorker {

    /**
     * Observation fetches and image loads use separate queues, and each fetch method only adds to
     * its own queue.
     */
    var fetchLearningJourneyObservationsOperationQueue = OperationQueue()
    var fetchImageOperationQueue = OperationQueue()

    /**
     * Every callback goes through delegate?.get()?, so a null or cleared reference turns the
     * result into a no-op instead of a crash.
     */
    var delegate: WeakReference<LearningJourneyObservationsWorkerDelegate>? = null

    constructor(delegate: LearningJourneyObservationsWorkerDelegate) {
        this.delegate = WeakReference(delegate)
    }

    fun fetchLearningJourneyObservations(baseUrl: String, pupilId: String, page: Int, limit: Int) {

        // The Request takes limit before page, the reverse of this method's parameter order; for
        // example, page 2 with limit 20 is passed as (baseUrl, pupilId, 20, 2).
        val fetchLearningJourneyObservationOperationRequest = GetPupilObservationsOperationModels.Request(
            baseUrl,
            pupilId,
            limit,
            page
        )

        val getLearningJourneyObservationOperation = GetPupilObservationsOperation(fetchLearningJourneyObservationOperationRequest,  object: OperationListener<GetPupilObservationsOperationModels.Response> {

            override fun onSuccess(response: GetPupilObservationsOperationModels.Response) {
                this@LearningJourneyObservationsWorker.delegate?.get()?.successDidFetchLearningJourneyObservations(response.observations)
            }

            // The server's error detail is dropped here; the delegate only ever sees
            // NO_DATA_AVAILABLE for this case.
            override fun onServerError(error: Error?) {
                this@LearningJourneyObservationsWorker.delegate?.get()?.failureDidFetchLearningJourneyObservations(OperationError.NO_DATA_AVAILABLE)
            }

            override fun onOperationError(error: OperationError) {
                this@LearningJourneyObservationsWorker.delegate?.get()?.failureDidFetchLearningJourneyObservations(error)
            }
        })

        this.fetchLearningJourneyObservationsOperationQueue.addOperation(getLearningJourneyObservationOperation)
    }

    fun fetchImage(model: LearningJourneyObservationsModels.DisplayedMediaModel) {

        // The context comes from the ContextManager singleton's weak reference, not from the
        // delegate.
        val fetchImageOperationRequest = GetImageOperationModel.Request(ContextManager.getInstance().mContextWeakReference, model.imageUrl)

        val getImageOperation = GetImageOperation( fetchImageOperationRequest,  object: Result<Bitmap> {

            override fun success(image: Bitmap) {
                this@LearningJourneyObservationsWorker.delegate?.get()?.successDidFetchImage(model, image)
            }

            // The failure carries only the model; the OperationError is not forwarded to the
            // delegate.
            override fun failure(error: OperationError) {
                this@LearningJourneyObservationsWorker.delegate?.get()?.failureDidFetchImage(model)
            }
        })

        this.fetchImageOperationQueue.addOperation(getImageOperation)
    }
}
