/*
 * Downloads the image for one media item and reports the result to a delegate. Each fetchImage
 * call builds a GetImageOperation for the item's URL and adds it to this worker's queue. On
 * success the callback passes the same item back with the bitmap; on failure it passes the item
 * alone. This lets the delegate tell which item finished.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.worker

import android.graphics.Bitmap
import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationViewModels
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationQueue
import com.lanvivo.wise.bee.e2pfamily.operations.base.Result
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError
import com.lanvivo.wise.bee.e2pfamily.operations.server.image.get.GetImageOperation
import com.lanvivo.wise.bee.e2pfamily.operations.server.image.get.GetImageOperationModel
import java.lang.ref.WeakReference

open class LearningJourneyObservationDetailsWorker(delegate: LearningJourneyObservationDetailsWorkerDelegate) {
    /**
     * Held weakly so the worker does not keep its delegate alive; once the delegate is collected,
     * results are dropped.
     */
    var delegate: WeakReference<LearningJourneyObservationDetailsWorkerDelegate>? = WeakReference(delegate)
    var fetchImageOperationQueue: OperationQueue = OperationQueue()

    fun fetchImage(item: MediaPaginationViewModels.Media) {
        // The context comes from ContextManager's weak reference, not from the delegate.
        val requestModel = GetImageOperationModel.Request(
            context = ContextManager.getInstance().mContextWeakReference,
            imageUrl = item.url
        )

        val getImageOperation = GetImageOperation(requestModel, object : Result<Bitmap> {
            override fun success(value: Bitmap) {
                this@LearningJourneyObservationDetailsWorker.delegate?.get()?.let {
                    it.successDidFetchImage(item, value)
                }
            }

            override fun failure(operationError: OperationError) {
                this@LearningJourneyObservationDetailsWorker.delegate?.get()?.let {
                    it.failureDidFetchImage(item)
                }
            }
        })

        this.fetchImageOperationQueue.addOperation(getImageOperation)
    }
}
