/*
 * Turns responses into view models and hands each to a display held only through a weak reference,
 * so the presenter never keeps the screen alive. Each present method builds at most one view model
 * and calls the matching display method. Text comes from the localization singleton, styled with
 * spans from the style singleton, and images and scale types also come from the style singleton.
 * If the display has been collected, the call does nothing. Observation lists are mapped item by
 * item into a media model that shows the newest image or video, or a placeholder when there is
 * none.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.presenter

import android.widget.ImageView

import com.lanvivo.wise.bee.e2pfamily.extensions.generic.allNotNull
import com.lanvivo.wise.bee.e2pfamily.extensions.string.toSpannableString
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyImage
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyVideo
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.fragment.LearningJourneyObservationsDisplayLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.localization.LearningJourneyObservationsLocalization
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels.DisplayedLearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels.DisplayedMediaModel
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels.MediaType
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.style.LearningJourneyObservationsStyle

import java.lang.ref.WeakReference
import java.util.Date

class LearningJourneyObservationsPresenter(displayLogic: LearningJourneyObservationsDisplayLogic):
    LearningJourneyObservationsPresentationLogic {

    /**
     * Every call reads this through ?.get()?., so once the display is gone each present call is
     * silently dropped.
     */
    var displayer: WeakReference<LearningJourneyObservationsDisplayLogic>? = null

    init {
        // Set at construction, before any present method can run, so calls reach the display from
        // the first one.
        this.displayer = WeakReference(displayLogic)
    }


    override fun presentWillFetchLearningJourneyObservations() {
        displayer?.get()?.displayWillFetchLearningJourneyObservations()
    }

    override fun presentDidFetchLearningJourneyObservations() {
        displayer?.get()?.displayDidFetchLearningJourneyObservations()
    }

    override fun presentLearningJourneyObservations(response: LearningJourneyObservationsModels.LearningJourneyObservationsPresentation.Response) {
        // The mapped list keeps the response's order and size and is widened to ArrayList<Any>
        // before being wrapped in the view model.
        displayer?.get()?.displayLearningJourneyObservations(LearningJourneyObservationsModels.LearningJourneyObservationsPresentation.ViewModel(displayedLearningJourneyObservations(response.learningJourneyObservations)))
    }

    override fun presentNoMoreLearningJourneyObservations() {
        // The localized footer text is turned into a styled string with the no-more-items spans,
        // so the display only receives finished text.
        val titleText = LearningJourneyObservationsLocalization.instance.noMoreLearningJourneyObservationsText().toSpannableString(
            LearningJourneyObservationsStyle.instance.noMoreItemsStateModel.titleSpans())
        displayer?.get()?.displayNoMoreLearningJourneyObservations(LearningJourneyObservationsModels.NoMoreLearningJourneyObservationsPresentation.ViewModel(titleText))
    }

    override fun presentRemoveNoMoreLearningJourneyObservations() {
        displayer?.get()?.displayRemoveNoMoreLearningJourneyObservations()
    }

    override fun presentEmptyState() {
        // The empty state pairs a style image with a span-styled localized title in one view
        // model.
        val image = LearningJourneyObservationsStyle.instance.emptyStateViewModel.image()
        val title = LearningJourneyObservationsLocalization.instance.emptyStateText().toSpannableString(
            LearningJourneyObservationsStyle.instance.emptyStateViewModel.titleSpans())
        displayer?.get()?.displayEmptyState(LearningJourneyObservationsModels.EmptyStatePresentation.ViewModel(image, title))
    }

    override fun presentRemoveEmptyState() {
        displayer?.get()?.displayRemoveEmptyState()
    }

    override fun presentErrorState() {
        val title = LearningJourneyObservationsLocalization.instance.errorStateText().toSpannableString(
            LearningJourneyObservationsStyle.instance.errorStateViewModel.titleSpans())
        displayer?.get()?.displayErrorState(LearningJourneyObservationsModels.ErrorStatePresentation.ViewModel(title))
    }

    override fun presentRemoveErrorState() {
        displayer?.get()?.displayRemoveErrorState()
    }

    override fun presentWillFetchImage(response: LearningJourneyObservationsModels.ImageFetching.Response) {
        displayer?.get()?.displayWillFetchImage(LearningJourneyObservationsModels.ImageFetching.ViewModel(response.model))
    }

    override fun presentDidFetchImage(response: LearningJourneyObservationsModels.ImageFetching.Response) {
        displayer?.get()?.displayDidFetchImage(LearningJourneyObservationsModels.ImageFetching.ViewModel(response.model))
    }

    override fun presentImage(response: LearningJourneyObservationsModels.ImagePresentation.Response) {
        // A fetched image uses CENTER_CROP to fill its view; the placeholder below uses
        // CENTER_INSIDE, so the icon is only shrunk to fit and never cropped.
        displayer?.get()?.displayImage(LearningJourneyObservationsModels.ImagePresentation.ViewModel(response.model, response.image, ImageView.ScaleType.CENTER_CROP))
    }

    override fun presentPlaceholderImage(response: LearningJourneyObservationsModels.ImagePresentation.Response) {
        displayer?.get()?.displayImage(LearningJourneyObservationsModels.ImagePresentation.ViewModel(response.model,
            LearningJourneyObservationsStyle.instance.cellModel.imagePlaceholder(), ImageView.ScaleType.CENTER_INSIDE))
    }

    override fun presentNavigateToObservationDetails(response: LearningJourneyObservationsModels.ObservationDetailsNavigation.Response) {
        displayer?.get()?.displayNavigateToObservationDetails(LearningJourneyObservationsModels.ObservationDetailsNavigation.ViewModel(response.observation))
    }


    /**
     * Maps one to one, so the index of each display item matches its source observation.
     */
    private fun displayedLearningJourneyObservations(learningJourneyObservations: ArrayList<LearningJourneyObservation>): ArrayList<Any> {
        return ArrayList<Any>(learningJourneyObservations.map { displayedLearningJourneyObservation(it) })
    }

    /**
     * Picks what a cell shows: nothing, the latest image, the latest video, or the newer of the
     * two. For example, three images where the newest was updated at 10:00 and one video at 09:00
     * give an image model with the 10:00 image's medium URL.
     */
    private fun displayedLearningJourneyObservation(observation: LearningJourneyObservation): DisplayedLearningJourneyObservation {
        val model: DisplayedMediaModel =
            if (observation.images.size == 0 && observation.videos.size == 0) {
                displayedModel()
            } else if (observation.images.size > 0 && observation.videos.size == 0) {
                displayedImageModel(observation.images.maxByOrNull { it.updatedAt })
            } else if (observation.images.size == 0 && observation.videos.size > 0) {
                displayedVideoModel(observation.videos.maxByOrNull { it.updatedAt })
            } else {
                // Both media kinds present: show whichever latest item was updated most recently
                val image = observation.images.maxByOrNull { it.updatedAt }
                val video = observation.videos.maxByOrNull { it.updatedAt }
                // If allNotNull yields null, the elvis falls back to an image model for the latest
                // image.
                allNotNull(image?.updatedAt, video?.updatedAt) { imageUpdatedAt: Date, videoUpdatedAt: Date ->
                    if (imageUpdatedAt > videoUpdatedAt) {
                        displayedImageModel(image)
                    } else {
                        displayedVideoModel(video)
                    }
                } ?: displayedImageModel(image)
            }

        // The observation id goes with the chosen model, so later image results and navigation can
        // be linked to this item.
        return DisplayedLearningJourneyObservation(observation.id, model)
    }

    private fun displayedModel(): DisplayedMediaModel {
        // A finished model: it carries the none placeholder and CENTER_INSIDE, and isLoading is
        // false, so there is nothing to load later.
        val model = DisplayedMediaModel(MediaType.none)
        model.image = LearningJourneyObservationsStyle.instance.cellModel.nonePlaceholder()
        model.scaleType = ImageView.ScaleType.CENTER_INSIDE
        model.isLoading = false
        return model
    }

    private fun displayedImageModel(image: LearningJourneyImage?): DisplayedMediaModel {
        // Only the type and URL are set; the image, scale type and loading flag keep the model's
        // defaults. A null image gives a null imageUrl.
        val model = DisplayedMediaModel(MediaType.image)
        model.imageUrl = image?.mediumUrl
        return model
    }

    private fun displayedVideoModel(video: LearningJourneyVideo?): DisplayedMediaModel {
        // A video item shows the style's video placeholder with CENTER_INSIDE, already marked as
        // not loading, instead of a fetched picture.
        val model = DisplayedMediaModel(MediaType.video)
        model.image = LearningJourneyObservationsStyle.instance.cellModel.videoPlaceholder()
        model.scaleType = ImageView.ScaleType.CENTER_INSIDE
        model.isLoading = false
        return model
    }
}
