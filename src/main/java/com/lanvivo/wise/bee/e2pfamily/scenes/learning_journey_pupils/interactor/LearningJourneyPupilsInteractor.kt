/*
 * Runs the pupils scene logic between a worker that fetches data and a presenter that formats it.
 * A pupil fetch announces its start and asks the worker. On success it ends loading, clears any
 * error and shows the list with the empty state set or cleared. On failure it ends loading and
 * shows the error state. Image requests either present a gender placeholder at once, start a
 * worker fetch, or do nothing. Fetched images are cropped and placeholders are centred. Every
 * presenter call is skipped while presenter is null.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.interactor

import android.graphics.Bitmap
import android.widget.ImageView

import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.presenter.LearningJourneyPupilsPresentationLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.style.LearningJourneyPupilsStyle
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.worker.LearningJourneyPupilsWorker
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.worker.LearningJourneyPupilsWorkerDelegate

class LearningJourneyPupilsInteractor : LearningJourneyPupilsBusinessLogic, LearningJourneyPupilsWorkerDelegate {


    var presenter: LearningJourneyPupilsPresentationLogic? = null
    /**
     * Created with this interactor as its delegate, so the worker's results arrive through the
     * callbacks below.
     */
    var worker: LearningJourneyPupilsWorker? = LearningJourneyPupilsWorker(this)
    /**
     * Holds the last successful list. A failure leaves it unchanged.
     */
    var pupils: ArrayList<Pupil> = ArrayList()


    /* LearningJourneyPupilsBusinessLogic */

    override fun shouldFetchPupils() {
        this.presenter?.presentWillFetchPupils()
        this.worker?.fetchPupils()
    }


    /* LearningJourneyPupilsWorkerDelegate */

    override fun successDidFetchPupils(pupils: ArrayList<Pupil>) {
        this.pupils = pupils
        this.presenter?.presentDidFetchPupils()
        this.presenter?.presentRemoveErrorState()
        this.presenter?.presentPupils(LearningJourneyPupilsModels.PupilsPresentation.Response(pupils))
        this.shouldVerifyEmptyState(pupils.size)
    }

    override fun failureDidFetchPupils(error: OperationError) {
        this.presenter?.presentDidFetchPupils()
        this.presenter?.presentErrorState()
    }


    private fun shouldVerifyEmptyState(count: Int) {
        // When called from successDidFetchPupils, count and the stored list describe the same
        // list. Zero pupils shows the empty state, and any pupil clears it.
        if (count == 0 && this.pupils.size == 0)
            this.presenter?.presentEmptyState()
        else
            this.presenter?.presentRemoveEmptyState()
    }


    /* LearningJourneyPupilsBusinessLogic */

    override fun shouldFetchImage(request: LearningJourneyPupilsModels.ImageFetching.Request) {
        // With no bitmap and no URL there is nothing to download, so the placeholder is presented
        // at once, centred rather than cropped.
        if (request.displayedItem.image == null && request.displayedItem.imageUrl == null)
            this.presenter?.presentImage(LearningJourneyPupilsModels.ImagePresentation.Response(request.displayedItem, this.placeholderImage(request.displayedItem), ImageView.ScaleType.CENTER))
        else if (request.displayedItem.image == null && request.displayedItem.imageUrl != null && !request.displayedItem.isLoading) {
            this.presenter?.presentWillFetchImage(LearningJourneyPupilsModels.ImageFetching.Response(request.displayedItem))
            this.worker?.fetchImage(request.displayedItem)
        }
    }


    /* LearningJourneyPupilsWorkerDelegate */

    override fun successDidFetchImage(displayedItem: LearningJourneyPupilsModels.DisplayedPupil, image: Bitmap) {
        this.presenter?.presentDidFetchImage(LearningJourneyPupilsModels.ImageFetching.Response(displayedItem))
        this.presenter?.presentImage(LearningJourneyPupilsModels.ImagePresentation.Response(displayedItem, image, ImageView.ScaleType.CENTER_CROP))
    }

    override fun failureDidFetchImage(displayedItem: LearningJourneyPupilsModels.DisplayedPupil, error: OperationError) {
        this.presenter?.presentDidFetchImage(LearningJourneyPupilsModels.ImageFetching.Response(displayedItem))
        // A failed download falls back to the same centred placeholder as a pupil with no URL.
        this.presenter?.presentImage(LearningJourneyPupilsModels.ImagePresentation.Response(displayedItem, this.placeholderImage(displayedItem), ImageView.ScaleType.CENTER))
    }


    /* Private Methods */

    private fun placeholderImage(displayedItem: LearningJourneyPupilsModels.DisplayedPupil): Bitmap {
        // Any gender other than MALE gets the girl placeholder.
        return if (displayedItem.gender == Gender.MALE) LearningJourneyPupilsStyle.instance.cellModel.boyPlaceholderImage
        else LearningJourneyPupilsStyle.instance.cellModel.girlPlaceholderImage
    }
}
