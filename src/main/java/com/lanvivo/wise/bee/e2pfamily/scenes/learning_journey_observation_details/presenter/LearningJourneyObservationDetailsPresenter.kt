/*
 * Turns observation-details responses into view models and hands them to a weakly held display.
 * Most calls just rewrap the response fields. presentMediaItems flattens an observation's images
 * and videos into one Media list, and presentComments builds a styled title from the comment
 * count. The two image calls differ only in the bitmap and scale type they send. Localization and
 * style are read from their shared instance objects on each call.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.presenter

import android.widget.ImageView

import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationViewModels
import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationViewModels.Media
import com.lanvivo.wise.bee.e2pfamily.extensions.string.toSpannableString
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyImage
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyVideo
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.fragment.LearningJourneyObservationDetailsDisplayLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.localization.LearningJourneyObservationDetailsLocalization
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.CommentsNavigation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.CommentsPresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaImageFetching
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaImagePresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaItemsPresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.VideoNavigation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.style.LearningJourneyObservationDetailsStyle

import java.lang.ref.WeakReference

class LearningJourneyObservationDetailsPresenter(displayLogic: LearningJourneyObservationDetailsDisplayLogic): LearningJourneyObservationDetailsPresentationLogic {

    /**
     * The display is held weakly so the presenter does not keep it alive. Once it is collected, or
     * displayer is set to null, every present call silently does nothing.
     */
    var displayer: WeakReference<LearningJourneyObservationDetailsDisplayLogic>? = WeakReference(displayLogic)

    override fun presentMediaItems(response: MediaItemsPresentation.Response) {
        displayer?.get()?.displayMediaItems(MediaItemsPresentation.ViewModel(mediaItems(response.observation)))
    }

    override fun presentComments(response: CommentsPresentation.Response) {
        val localization = LearningJourneyObservationDetailsLocalization.instance
        val style = LearningJourneyObservationDetailsStyle.instance
        // The count picks the localized text; for example, 3 comments gives
        // localization.comments(3), which is then styled with the comments button spans. An empty
        // list passes 0.
        val title = localization.comments(response.comments.size).toSpannableString(style.commentsButtonModel.titleSpans())
        displayer?.get()?.displayComments(CommentsPresentation.ViewModel(title))
    }

    override fun presentNavigateToComments(response: CommentsNavigation.Response) {
        displayer?.get()?.displayNavigateToComments(CommentsNavigation.ViewModel(response.comments))
    }

    override fun presentNavigateToVideo(response: VideoNavigation.Response) {
        displayer?.get()?.displayNavigateToVideo(VideoNavigation.ViewModel(response.url))
    }

    override fun presentWillFetchImage(response: MediaImageFetching.Response) {
        displayer?.get()?.displayWillFetchImage(MediaImageFetching.ViewModel(response.item))
    }

    override fun presentDidFetchImage(response: MediaImageFetching.Response) {
        displayer?.get()?.displayDidFetchImage(MediaImageFetching.ViewModel(response.item))
    }

    /**
     * A fetched bitmap is passed through as is, even when null, and shown with FIT_CENTER.
     */
    override fun presentImage(response: MediaImagePresentation.Response) {
        displayer?.get()?.displayImage(
            MediaImagePresentation.ViewModel(
                response.item,
                response.image,
                ImageView.ScaleType.FIT_CENTER
            )
        )
    }

    override fun presentPlaceholderImage(response: MediaImagePresentation.Response) {
        // Whatever image the response holds is replaced with the style's placeholder, shown with
        // CENTER_INSIDE so it is not scaled up.
        val placeholder = LearningJourneyObservationDetailsStyle.instance.mediaCellModel.imagePlaceholder()
        displayer?.get()?.displayImage(
            MediaImagePresentation.ViewModel(
                response.item,
                placeholder,
                ImageView.ScaleType.CENTER_INSIDE
            )
        )
    }

    override fun presentEmptyState() {
        displayer?.get()?.displayEmptyState()
    }

    override fun presentRemoveEmptyState() {
        displayer?.get()?.displayRemoveEmptyState()
    }

    /**
     * Images come first, then videos, each in source order, and a null observation or null list
     * gives an empty list. For 2 images and 1 video the result is [image, image, video], so a
     * video's index is offset by the image count.
     */
    private fun mediaItems(observation: LearningJourneyObservation?): ArrayList<Media> {
        val mediaItems = arrayListOf<Media>()
        mediaItems.addAll(imageMediaItems(observation?.images ?: arrayListOf()))
        mediaItems.addAll(videoMediaItems(observation?.videos ?: arrayListOf()))
        return mediaItems
    }
    /**
     * map followed by toCollection keeps the ArrayList type the callers expect.
     */
    private fun imageMediaItems(images: ArrayList<LearningJourneyImage>): ArrayList<Media> {
        return images.map { imageMediaItem(it) }
            .toCollection(arrayListOf<Media>())
    }
    private fun videoMediaItems(videos: ArrayList<LearningJourneyVideo>): ArrayList<Media> {
        return videos.map { videoMediaItem(it) }
            .toCollection(arrayListOf<Media>())
    }

    /**
     * Only the large-size URL is used for an image item.
     */
    private fun imageMediaItem(image: LearningJourneyImage): Media {
        val item = MediaPaginationViewModels.imageMedia()
        item.url = image.largeUrl
        return item
    }
    /**
     * A video item gets its playback url plus the style's video placeholder as its still image,
     * shown with CENTER_INSIDE. No frame of the video is fetched here.
     */
    private fun videoMediaItem(video: LearningJourneyVideo): Media {
        val item = MediaPaginationViewModels.videoMedia()
        item.url = video.url
        item.image = LearningJourneyObservationDetailsStyle.instance.mediaCellModel.videoPlaceholder()
        item.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return item
    }
}
