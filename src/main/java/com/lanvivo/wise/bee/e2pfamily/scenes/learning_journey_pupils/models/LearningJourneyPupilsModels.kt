/*
 * Holds the data types passed between the stages of the pupils scene. Responses carry Pupil
 * records or image results toward the presenter, and view models carry display-ready values on to
 * the display. DisplayedPupil is the one mutable record, and it is passed by reference through
 * every image request, response and view model. A change made to it at one stage is therefore seen
 * by every other holder.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.widget.ImageView

import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.adapter.LearningJourneyPupilsCellInterface

import java.lang.ref.WeakReference

class LearningJourneyPupilsModels {

    class DisplayedPupil(var id: Int) {
        var fullName: SpannableString? = null
        var isLoading: Boolean = false
        /**
         * MALE is only a starting value; the presenter replaces it with the pupil's own gender.
         */
        var gender: Gender = Gender.MALE
        var imageUrl: String? = null
        /**
         * This stays null until an image result is applied, and may still be null afterwards,
         * since ImagePresentation allows a null bitmap.
         */
        var image: Bitmap? = null
        var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        /**
         * Held weakly, so this record never keeps a cell alive; callers must allow for a null
         * reference or a cleared one.
         */
        var cellInterface: WeakReference<LearningJourneyPupilsCellInterface>? = null
    }

    class PupilsPresentation {
        class Response(val items: ArrayList<Pupil>)

        class ViewModel(val displayedItems: ArrayList<DisplayedPupil>)
    }

    class ImageFetching {
        class Request(val displayedItem: DisplayedPupil)

        class Response(val displayedItem: DisplayedPupil)

        class ViewModel(val displayedItem: DisplayedPupil)
    }

    class ImagePresentation {
        class Response(val displayedItem: DisplayedPupil, val image: Bitmap?, val scaleType: ImageView.ScaleType)

        class ViewModel(val displayedItem: DisplayedPupil, val image: Bitmap?, val scaleType: ImageView.ScaleType)
    }

    class EmptyStatePresentation {
        class ViewModel(val drawable: Drawable? = null, val text: SpannableString? = null)
    }

    class ErrorStatePresentation {
        class ViewModel(val text: SpannableString? = null)
    }
}
