/*
 * Defines the payload classes that carry data for the observation-details screen, grouped by use
 * case under one outer holder. Each group holds some of Request, Response and ViewModel, and the
 * presenter turns each Response into the matching ViewModel for the display. Every field is a
 * read-only val set at construction.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models

import android.graphics.Bitmap
import android.text.SpannableString
import android.widget.ImageView

import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationViewModels.Media
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation

class LearningJourneyObservationDetailsModels {

    class ObservationSetup {
        class Request(val observation: LearningJourneyObservation?)
    }

    class MediaItemsPresentation {
        class Response(val observation: LearningJourneyObservation?)

        class ViewModel(val items: ArrayList<Media>)
    }

    class CommentsPresentation {
        class Response(val comments: ArrayList<LearningJourneyComment>)

        /**
         * The title may be null by type; the presenter fills it from the comment count with the
         * comments button styling.
         */
        class ViewModel(val title: SpannableString?)
    }

    class CommentsNavigation {
        class Response(val comments: ArrayList<LearningJourneyComment>)

        class ViewModel(val comments: ArrayList<LearningJourneyComment>)
    }

    class VideoNavigation {
        class Response(val url: String)

        class ViewModel(val url: String)
    }

    class MediaItemSelection {
        class Request(val item: Media)
    }

    class MediaImageFetching {
        class Request(val item: Media)

        class Response(val item: Media)

        class ViewModel(val item: Media)
    }

    class MediaImagePresentation {
        class Response(val item: Media, val image: Bitmap?)

        /**
         * The presenter picks scaleType: FIT_CENTER for a fetched image, and CENTER_INSIDE for the
         * placeholder.
         */
        class ViewModel(val item: Media, val image: Bitmap?, val scaleType: ImageView.ScaleType)
    }
}
