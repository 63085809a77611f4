/*
 * Drives the learning journey observations scene by taking requests from the fragment, asking the
 * worker for pages of one pupil's observations and for single images, and turning the worker's
 * callbacks into presenter calls. One pagination model holds the shared paging state. The fetch
 * request checks it before starting a page, and the success and failure callbacks update it, so a
 * new page is only requested after the previous one has answered. The pupil id must be set before
 * the first fetch. The empty, error and end-of-list states are worked out from the observations
 * that are kept.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.interactor

import android.graphics.Bitmap
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser
import com.lanvivo.wise.bee.e2pfamily.models.user.User
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.presenter.LearningJourneyObservationsPresentationLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.worker.LearningJourneyObservationsWorker
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.worker.LearningJourneyObservationsWorkerDelegate
import kotlin.properties.Delegates

class LearningJourneyObservationsInteractor : LearningJourneyObservationsBusinessLogic, LearningJourneyObservationsWorkerDelegate {

    var presenter: LearningJourneyObservationsPresentationLogic? = null
    /**
     * The worker is built with this instance as its delegate, so its results come back through the
     * success and failure callbacks below.
     */
    var worker: LearningJourneyObservationsWorker? = LearningJourneyObservationsWorker(this)
    /**
     * This is read once from the shared current user when the interactor is created, and its
     * baseUrl is the server used for every page request.
     */
    var user: User = CurrentUser.getInstance().user
    /**
     * This has no value until shouldSetPupil receives a non-null id, and reading it earlier throws
     * IllegalStateException.
     */
    var pupilId by Delegates.notNull<Int>()
    var paginationModel = LearningJourneyObservationsModels.PaginationModel()

    override fun shouldSetPupil(request: LearningJourneyObservationsModels.PupilSetup.Request) {
        // A null id is ignored, and any earlier pupil stays in place.
        request.pupilId?.let { pupilId = it }
    }

    override fun shouldNavigateToObservationDetails(request: LearningJourneyObservationsModels.ObservationDetailsNavigation.Request) {
        // The tapped row is looked up by id among every observation kept so far. The first match
        // wins, and an unknown id sends nothing to the presenter.
        paginationModel.learningJourneyObservations.firstOrNull { it.id == request.displayedObservation.id }?.let {
            presenter?.presentNavigateToObservationDetails(LearningJourneyObservationsModels.ObservationDetailsNavigation.Response(it))
        }
    }

    override fun shouldFetchLearningJourneyObservations() {
        // The in-flight flag blocks a second request while one is running, and the end flag stops
        // all requests once the end is reached. For example, two quick scrolls to the bottom send
        // only one request.
        if (!paginationModel.isFetchingLearningJourneyObservations && !paginationModel.noMoreLearningJourneyObservations) {
            paginationModel.isFetchingLearningJourneyObservations = true

            presenter?.presentWillFetchLearningJourneyObservations()

            worker?.fetchLearningJourneyObservations(user.baseUrl, pupilId.toString(), paginationModel.currentPage, paginationModel.limit)
        }
    }

    override fun successDidFetchLearningJourneyObservations(learningJourneyObservations: ArrayList<LearningJourneyObservation>) {
        // Observations with no images, no videos and no comments are dropped before they are kept
        // or shown.
        val filteredLearningJourneyObservations = ArrayList(learningJourneyObservations.filter { it.images.size > 0 || it.videos.size > 0 || it.comments.size > 0 })

        // New results are appended rather than replacing the old ones, so the kept list grows page
        // by page while only this page goes to the presenter.
        paginationModel.learningJourneyObservations.addAll(filteredLearningJourneyObservations)

        paginationModel.currentPage++
        paginationModel.isFetchingLearningJourneyObservations = false
        paginationModel.hasError = false
        presenter?.presentDidFetchLearningJourneyObservations()
        presenter?.presentRemoveErrorState()
        presenter?.presentLearningJourneyObservations(LearningJourneyObservationsModels.LearningJourneyObservationsPresentation.Response(filteredLearningJourneyObservations))

        // Uses the count the server sent, so a full page that lost items to the filter still asks
        // for the next one. For example, with limit 20, 20 come back and 5 are dropped: paging goes on.
        shouldVerifyNoMoreLearningJourneyObservations(learningJourneyObservations.size)

        // This runs after the end-of-list check so that, when nothing has been kept, the no-more
        // indicator that was just presented is removed in favour of the empty state. For example,
        // with limit 20, a first page of 3 items that all lack media and comments marks the end
        // and then shows the empty state.
        shouldVerifyEmptyState(filteredLearningJourneyObservations.size)
    }

    override fun failureDidFetchLearningJourneyObservations(error: OperationError) {
        // Clearing this flag lets the next fetch call retry. The page number is not advanced here,
        // so the retry asks for the same page again.
        paginationModel.isFetchingLearningJourneyObservations = false
        paginationModel.hasError = true
        presenter?.presentDidFetchLearningJourneyObservations()
        presenter?.presentErrorState()
    }

    override fun shouldFetchImage(request: LearningJourneyObservationsModels.ImageFetching.Request) {
        // Only image items are handled; other media types get neither a request nor a placeholder.
        if (request.model.type == LearningJourneyObservationsModels.MediaType.image) {

            val model = request.model
            // A download starts only when no bitmap is loaded, a URL exists and the item is not
            // marked as loading. An item that already holds a bitmap, or is marked as loading, is
            // left as it is.
            if (model.image == null && model.imageUrl != null && !model.isLoading) { //Fetch Image
                presenter?.presentWillFetchImage(LearningJourneyObservationsModels.ImageFetching.Response(model))

                worker?.fetchImage(model)
            } else if (model.image == null && model.imageUrl == null) { //No image URL, show placeholder
                presenter?.presentPlaceholderImage(LearningJourneyObservationsModels.ImagePresentation.Response(model, null))
            }
        }
    }

    override fun successDidFetchImage(model: LearningJourneyObservationsModels.DisplayedMediaModel, image: Bitmap?) {
        // The bitmap may be null and is passed on unchanged.
        presenter?.presentImage(LearningJourneyObservationsModels.ImagePresentation.Response(model, image))

        presenter?.presentDidFetchImage(LearningJourneyObservationsModels.ImageFetching.Response(model))
    }

    override fun failureDidFetchImage(model: LearningJourneyObservationsModels.DisplayedMediaModel) {
        presenter?.presentPlaceholderImage(LearningJourneyObservationsModels.ImagePresentation.Response(model, null))

        presenter?.presentDidFetchImage(LearningJourneyObservationsModels.ImageFetching.Response(model))
    }

    private fun shouldVerifyNoMoreLearningJourneyObservations(learningJourneyObservationsCount: Int) {
        // This compares the raw count the server returned with the page size. For example, 12 back
        // with limit 20 means the page was the last one.
        if (learningJourneyObservationsCount < paginationModel.limit) {
            paginationModel.noMoreLearningJourneyObservations = true
            presenter?.presentNoMoreLearningJourneyObservations()
        }
    }
    private fun shouldVerifyEmptyState(resultCount: Int) {
        // This counts every observation kept across all pages, so an empty later page that follows
        // earlier results does not show the empty state.
        if (resultCount == 0 && paginationModel.learningJourneyObservations.size == 0) {
            presenter?.presentEmptyState()

            presenter?.presentRemoveNoMoreLearningJourneyObservations()
        }
    }
}
