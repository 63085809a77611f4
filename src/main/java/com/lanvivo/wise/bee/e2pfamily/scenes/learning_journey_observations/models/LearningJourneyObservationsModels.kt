/*
 * Groups the request, response and view-model payloads passed between the steps of the learning
 * journey observations screen, together with mutable state for paging and per-item media. Most
 * features pair a Response with a ViewModel. The ImageFetching and ImagePresentation types carry a
 * DisplayedMediaModel by reference rather than a copy, so changes made to its loading flag, image
 * or scale type are seen by every holder of that model.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.widget.ImageView

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.adapter.LearningJourneyObservationsCellInterface

import java.lang.ref.WeakReference

class LearningJourneyObservationsModels {
    enum class MediaType {
        none,
        image,
        video
    }

    class LearningJourneyObservationsPresentation {
        class Response(val learningJourneyObservations: ArrayList<LearningJourneyObservation>)
        /**
         * Elements are typed Any, so the list can hold items of different kinds, and consumers
         * must check each element's type before using it.
         */
        class ViewModel(val displayedLearningJourneyObservations: ArrayList<Any>)
    }

    class NoMoreLearningJourneyObservationsPresentation {
        class ViewModel(val text: SpannableString?)
    }

    class EmptyStatePresentation {
        class ViewModel(val image: Drawable?, val text: SpannableString?)
    }

    class ErrorStatePresentation {
        class ViewModel(val text: SpannableString?)
    }

    class ImageFetching {
        class Request(val model: DisplayedMediaModel)

        class Response(val model: DisplayedMediaModel)

        class ViewModel(val model: DisplayedMediaModel)
    }

    class ImagePresentation {
        class Response(val model: DisplayedMediaModel, val image: Bitmap?)

        class ViewModel(
            val model: DisplayedMediaModel,
            val image: Bitmap?,
            val scaleType: ImageView.ScaleType
        )
    }

    class ObservationDetailsNavigation {
        class Request(val displayedObservation: DisplayedLearningJourneyObservation)

        /**
         * The Request holds only the displayed id and media model, so the full
         * LearningJourneyObservation for this Response has to be found by some other means.
         */
        class Response(val observation: LearningJourneyObservation)

        class ViewModel(val observation: LearningJourneyObservation)
    }

    class PupilSetup {
        class Request(val pupilId: Int?)
    }

    /**
     * Holds paging state in plain mutable fields with no synchronization. The page size defaults
     * to 30, the page index starts at 0, and every flag starts false.
     */
    class PaginationModel {
        var learningJourneyObservations: ArrayList<LearningJourneyObservation> = arrayListOf()
        var noMoreLearningJourneyObservations: Boolean = false
        var limit: Int = 30
        var currentPage: Int = 0
        var isFetchingLearningJourneyObservations = false
        var hasError = false
    }

    class DisplayedLearningJourneyObservation(var id: Int, var model: DisplayedMediaModel)

    class DisplayedMediaModel(var type: MediaType) {
        /**
         * The cell is held weakly so this model does not keep it alive. The reference is null
         * until it is set, and its referent can become null at any time afterwards.
         */
        var cellInterface: WeakReference<LearningJourneyObservationsCellInterface>? = null
        var imageUrl: String? = null
        var isLoading: Boolean = false
        var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        var image: Bitmap? = null
    }
}
