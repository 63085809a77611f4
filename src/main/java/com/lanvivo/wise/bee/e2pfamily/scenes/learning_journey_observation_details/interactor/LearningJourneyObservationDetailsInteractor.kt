/*
 * Holds one observation and turns view requests into presenter calls. Updating details presents
 * the media, the comments and either the empty state or its removal. Selecting a video item
 * presents navigation to its url. Fetching an image item presents a start marker, runs the worker,
 * and handles the outcome in the two worker delegate methods at the end. The observation is the
 * only shared state. Every presenter call is skipped while presenter is null.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.interactor

import android.graphics.Bitmap

import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationViewModels
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.presenter.LearningJourneyObservationDetailsPresentationLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.worker.LearningJourneyObservationDetailsWorker
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.worker.LearningJourneyObservationDetailsWorkerDelegate

class LearningJourneyObservationDetailsInteractor : LearningJourneyObservationDetailsBusinessLogic, LearningJourneyObservationDetailsWorkerDelegate {

    var presenter: LearningJourneyObservationDetailsPresentationLogic? = null
    var observation: LearningJourneyObservation? = null
    /**
     * The worker gets this interactor as its delegate; successDidFetchImage and
     * failureDidFetchImage below are the delegate methods that handle fetch outcomes.
     */
    var worker: LearningJourneyObservationDetailsWorker? = LearningJourneyObservationDetailsWorker(this)

    override fun shouldSetObservation(request: LearningJourneyObservationDetailsModels.ObservationSetup.Request) {

        this.observation = request.observation

    }

    override fun shouldUpdateDetails() {

        this.presenter?.also {

            it.presentMediaItems(LearningJourneyObservationDetailsModels.MediaItemsPresentation.Response(
                    this.observation
            ))
        }

        this.presenter?.also {

            it.presentComments(LearningJourneyObservationDetailsModels.CommentsPresentation.Response(
                    this.observation?.comments ?: ArrayList()
            ))
        }

        // Runs after both lists have been presented, so the empty state or its removal is the last
        // call of an update.
        this.shouldPresentEmptyState()
    }

    private fun shouldPresentEmptyState() {

        // The sizes are nullable, so if the observation or either list is null the test is false
        // and the empty state is removed. For example, 0 images and 2 videos also removes it; only
        // two non-null empty lists show it.
        if (this.observation?.images?.size == 0 && this.observation?.videos?.size == 0) {

            this.presenter?.also {
                it.presentEmptyState()
            }

        } else {

            this.presenter?.also {
                it.presentRemoveEmptyState()
            }

        }
    }

    override fun shouldNavigateToComments() {

        // Does nothing for a null observation, a null comments list or an empty one.
        if (this.observation?.comments.isNullOrEmpty().not()) {

            this.presenter?.also {

                it.presentNavigateToComments(LearningJourneyObservationDetailsModels.CommentsNavigation.Response(
                        this.observation?.comments ?: ArrayList()
                ))
            }
        }
    }

    override fun shouldSelectMediaItem(request: LearningJourneyObservationDetailsModels.MediaItemSelection.Request) {

        // Only video items act here; image and other types reach the empty else branch.
        when(request.item.type) {

            MediaPaginationViewModels.MediaType.video -> {

                // A video item without a url is ignored.
                request.item.url?.also {

                    this.presenter?.also { presenter ->

                        presenter.presentNavigateToVideo(
                                LearningJourneyObservationDetailsModels.VideoNavigation.Response(
                                        it
                                )
                        )
                    }
                }

            }

            else -> {}
        }
    }

    override fun shouldFetchMediaImage(request: LearningJourneyObservationDetailsModels.MediaImageFetching.Request) {

        if (request.item.type == MediaPaginationViewModels.MediaType.image) {

            // An item that already has an image takes neither branch. So does an item with a url
            // whose isLoadingImage is true or null.
            val item = request.item

            // Image not loaded yet and not already being fetched
            if (item.image == null && item.url != null && item.isLoadingImage == false) {

                // The start marker is presented before the worker is called, so the view gets it
                // before any result callback.
                this.presenter?.also { presenter ->

                    presenter.presentWillFetchImage(
                            LearningJourneyObservationDetailsModels.MediaImageFetching.Response(
                                    item
                            )
                    )
                }

                this.worker?.also { worker ->

                    worker.fetchImage(item)
                }

            } else if (item.image == null && item.url == null) {

                // Corrupted item with no url
                this.presenter?.also { presenter ->

                    presenter.presentPlaceholderImage(
                            LearningJourneyObservationDetailsModels.MediaImagePresentation.Response(
                                    item,
                                    null
                            )
                    )
                }
            }
        }
    }

    /**
     * On success the bitmap is presented first, and then the end marker for the same item.
     */
    override fun successDidFetchImage(item: MediaPaginationViewModels.Media, image: Bitmap) {

        this.presenter?.also { presenter ->

            presenter.presentImage(
                    LearningJourneyObservationDetailsModels.MediaImagePresentation.Response(
                            item,
                            image
                    )
            )
        }

        this.presenter?.also { presenter ->

            presenter.presentDidFetchImage(
                    LearningJourneyObservationDetailsModels.MediaImageFetching.Response(
                            item
                    )
            )
        }
    }

    /**
     * On failure the item gets a placeholder with a null image. It then gets the same end marker
     * as on success, so the view sees the same closing call either way.
     */
    override fun failureDidFetchImage(item: MediaPaginationViewModels.Media) {

        this.presenter?.also { presenter ->

            presenter.presentPlaceholderImage(
                    LearningJourneyObservationDetailsModels.MediaImagePresentation.Response(
                            item,
                            null
                    )
            )
        }

        this.presenter?.also { presenter ->

            presenter.presentDidFetchImage(
                    LearningJourneyObservationDetailsModels.MediaImageFetching.Response(
                            item
                    )
            )
        }
    }
}
