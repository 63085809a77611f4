/*
 * Holds the colours, text spans and images used by the pupils screen, each read from the shared
 * E2PStyle instance when a model object is built. The companion keeps one shared instance and
 * offers helpers that fetch an image by type and key. Each nested model groups the settings for
 * one part of the screen: list cells, the loading, empty and error states, and the action bar.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.style

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import com.lanvivo.wise.bee.e2pfamily.extensions.typeface.FontSpan
import com.lanvivo.wise.bee.e2pfamily.style.E2PStyle

class LearningJourneyPupilsStyle {

    companion object {
        /**
         * Built once, when the companion is first used. At that point every nested model below
         * reads its values from E2PStyle.
         */
        val instance = LearningJourneyPupilsStyle()

        fun bitmapFrom(type: E2PStyle.ImageType, image: E2PStyle.Images): Bitmap = E2PStyle.instance.getImage(type, image.value)

        fun drawableFrom(type: E2PStyle.ImageType, image: E2PStyle.Images): Drawable = E2PStyle.instance.getImage(type, image.value)
    }

    // region Properties
    var cellModel = CellModel()
    var loadingStateViewModel = LoadingStateViewModel()
    var emptyStateViewModel = EmptyStateViewModel()
    var errorStateViewModel = ErrorStateViewModel()
    var actionBarModel = ActionBarModel()
    // endregion

    // region Models
    class CellModel {

        // The spans are typed as Any so that FontSpan and the platform span classes fit in one
        // list. Passing true makes the size 17 dp rather than pixels.
        var textSpans = arrayListOf<Any>(
            ForegroundColorSpan(E2PStyle.instance.accent),
            FontSpan(E2PStyle.instance.medium),
            AbsoluteSizeSpan(17, true))
        var boyPlaceholderImage: Bitmap = bitmapFrom(E2PStyle.ImageType.bitmap, E2PStyle.Images.boyPlaceholder)
        var girlPlaceholderImage: Bitmap = bitmapFrom(E2PStyle.ImageType.bitmap, E2PStyle.Images.girlPlaceholder)
        var progressBarColor = E2PStyle.instance.accent
    }

    class LoadingStateViewModel {

        var progressBarColor = E2PStyle.instance.accent
    }

    class EmptyStateViewModel {

        /**
         * Starts as null. No default image is set here, unlike the placeholders in CellModel.
         */
        var drawable: Drawable? = null
        var textSpans = arrayListOf<Any>(
            ForegroundColorSpan(E2PStyle.instance.accent),
            FontSpan(E2PStyle.instance.medium),
            AbsoluteSizeSpan(24, true),
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER))
    }

    class ErrorStateViewModel {

        var textSpans = arrayListOf<Any>(
            ForegroundColorSpan(E2PStyle.instance.accent),
            FontSpan(E2PStyle.instance.medium),
            AbsoluteSizeSpan(17, true),
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER))
    }

    class ActionBarModel {

        /**
         * Declared val, unlike the other models, so the action bar colour and logo are fixed once
         * the model is built.
         */
        val backgroundColor = E2PStyle.instance.primary
        val actionBarLogo: Drawable = drawableFrom(E2PStyle.ImageType.drawable, E2PStyle.Images.actionBarLogo)
    }
    // endregion
}
