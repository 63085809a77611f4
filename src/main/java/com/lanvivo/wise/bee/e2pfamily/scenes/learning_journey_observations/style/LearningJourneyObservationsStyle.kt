/*
 * Gathers the observations screen's visual settings into nested models, all reached through one
 * shared singleton instance. Most values come from the app-wide E2PStyle instance each time a
 * method is called. The toolbar's fields are computed once, when its model is constructed. Each
 * title style is a list of text spans to be applied together to one string.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.style

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import com.lanvivo.wise.bee.e2pfamily.extensions.typeface.FontSpan
import com.lanvivo.wise.bee.e2pfamily.style.E2PStyle

class LearningJourneyObservationsStyle {


    // Toolbar

    class ToolbarViewModel {

        // Variables

        var titleSpans = arrayListOf<Any>(
            ForegroundColorSpan(Color.WHITE),
            FontSpan(E2PStyle.instance.bold),
            AbsoluteSizeSpan(20, true)
        )

        /**
         * The non-null cast throws if getImage returns null or anything other than a Drawable. The
         * placeholder methods below cast to nullable types instead.
         */
        val dismissImage: Drawable = E2PStyle.instance.getImage(
            E2PStyle.Images.backIcon,
            type = E2PStyle.ImageType.drawable
        ) as Drawable

        val backgroundColor: Int = E2PStyle.instance.primary

    }

    /**
     * Declared as var, so a whole model can be replaced at run time for every caller of the shared
     * instance.
     */
    var toolbarViewModel = ToolbarViewModel()

    // Recycler view

    class RecyclerViewModel {

        // Methods

        fun progressBarColor(): Int {
            return E2PStyle.instance.primary
        }

        fun backgroundColor(): Int {
            return Color.WHITE
        }

        fun itemOffset(): Int {
            return 2
        }

    }

    var recyclerViewModel = RecyclerViewModel()

    // Cell

    class CellModel {

        // Methods

        fun imageProgressColor(): Int {
            return E2PStyle.instance.primary
        }

        fun imageBorderColor(): Int {
            return E2PStyle.instance.lightGray
        }

        // Every call asks E2PStyle again. The nullable cast lets a missing bitmap come back as
        // null instead of throwing, so callers need to handle null.
        fun imagePlaceholder(): Bitmap? {
            return E2PStyle.instance.getImage(
                E2PStyle.Images.imageMediaSmallThumbnail,
                type = E2PStyle.ImageType.bitmap
            ) as Bitmap?
        }

        fun videoPlaceholder(): Bitmap? {
            return E2PStyle.instance.getImage(
                E2PStyle.Images.videoMediaSmallThumbnail,
                type = E2PStyle.ImageType.bitmap
            ) as Bitmap?
        }

        fun nonePlaceholder(): Bitmap? {
            return E2PStyle.instance.getImage(
                E2PStyle.Images.noImageSmallPlaceholder,
                type = E2PStyle.ImageType.bitmap
            ) as Bitmap?
        }
        fun backgroundColor(): Int {
            return Color.WHITE
        }

        fun imageBackgroundColor(): Int {
            return Color.WHITE
        }

        fun imageBorderWidth(): Float {
            return  1.0f
        }

    }

    var cellModel = CellModel()

    // Error View

    class ErrorStateViewModel {

        // Methods

        fun titleSpans(): ArrayList<Any> {
            // Centered and light gray at 17 dip. The values are identical to the no-more-items
            // title spans.
            return arrayListOf(
                ForegroundColorSpan(E2PStyle.instance.lightGray),
                FontSpan(E2PStyle.instance.regular),
                AbsoluteSizeSpan(17, true),
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
            )
        }

    }

    var errorStateViewModel = ErrorStateViewModel()

    // Empty View

    class EmptyStateViewModel {

        // Methods

        fun titleSpans(): ArrayList<Any> {
            // Uses the same span layout as the error title, but in the accent color at a larger 24
            // dip.
            return arrayListOf(
                ForegroundColorSpan(E2PStyle.instance.accent),
                FontSpan(E2PStyle.instance.regular),
                AbsoluteSizeSpan(24, true),
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
            )
        }

        // Cast to a nullable Drawable, so a missing image yields null rather than an exception.
        fun image(): Drawable? {
            return E2PStyle.instance.getImage(
                E2PStyle.Images.logoColorIcon,
                type = E2PStyle.ImageType.drawable
            ) as Drawable?
        }

    }

    var emptyStateViewModel = EmptyStateViewModel()

    // No More Items State

    class NoMoreItemsStateModel {

        // Methods

        fun titleSpans(): ArrayList<Any> {
            return arrayListOf(
                ForegroundColorSpan(E2PStyle.instance.lightGray),
                FontSpan(E2PStyle.instance.regular),
                AbsoluteSizeSpan(17, true),
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
            )
        }

    }

    var noMoreItemsStateModel = NoMoreItemsStateModel()

    companion object {

        // Singleton

        val instance: LearningJourneyObservationsStyle = LearningJourneyObservationsStyle()

    }
}
