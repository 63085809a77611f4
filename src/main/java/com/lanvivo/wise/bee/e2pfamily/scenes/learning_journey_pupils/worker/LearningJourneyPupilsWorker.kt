/*
 * Supplies the pupils screen with data. The pupil list comes straight from the current user in
 * memory, while each pupil's photo is fetched as a circular bitmap by an operation on this
 * worker's own queue. Results go back through a weakly held delegate, so a closed screen is not
 * retained and its callbacks are dropped. fetchPupils reports straight away, in the same call,
 * while fetchImage reports later from the operation's callback.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.worker

import android.graphics.Bitmap
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager
import com.lanvivo.wise.bee.e2pfamily.models.generic.ImageTransformation
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationQueue
import com.lanvivo.wise.bee.e2pfamily.operations.base.Result
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError
import com.lanvivo.wise.bee.e2pfamily.operations.server.image.get.GetImageOperation
import com.lanvivo.wise.bee.e2pfamily.operations.server.image.get.GetImageOperationModel
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels
import java.lang.ref.WeakReference

open class LearningJourneyPupilsWorker(delegate: LearningJourneyPupilsWorkerDelegate) {

    // region Properties
    val context = ContextManager.getInstance()?.mContextWeakReference
    var delegate: WeakReference<LearningJourneyPupilsWorkerDelegate>? = null
    val fetchImageOperationQueue = OperationQueue()
    // endregion

    // region Init
    init {
        this.delegate = WeakReference(delegate)
    }
    // endregion

    // region: Utils
    open fun fetchPupils() {
        val pupils = CurrentUser.getInstance().user.pupils
        val delegate = delegate?.get()
        delegate?.successDidFetchPupils(pupils)
    }

    /**
     * The displayed item is passed back unchanged with the result, so the receiver can tell which
     * pupil the image or error belongs to.
     */
    open fun fetchImage(displayedItem: LearningJourneyPupilsModels.DisplayedPupil) {
        val requestModel = GetImageOperationModel.Request(context, displayedItem.imageUrl, ImageTransformation.circular)
        val operation = GetImageOperation(requestModel, object : Result<Bitmap> {

            override fun success(value: Bitmap) {
                // The delegate is read when the result arrives, not when the request is made. A
                // delegate collected in the meantime receives nothing.
                val delegate = delegate?.get()
                delegate?.successDidFetchImage(displayedItem, value)
            }

            override fun failure(operationError: OperationError) {
                val delegate = delegate?.get()
                delegate?.failureDidFetchImage(displayedItem, operationError)
            }
        })
        fetchImageOperationQueue.addOperation(operation)
    }
    // endregion
}
