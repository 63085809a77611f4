/*
 * Holds the colors, images and text spans the observation details screen uses, all taken from the
 * shared E2PStyle. One shared instance bundles four models, one per screen area. The toolbar model
 * reads its values once, when it is built. The other models look their values up again on every
 * call.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.style

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import com.lanvivo.wise.bee.e2pfamily.extensions.typeface.FontSpan
import com.lanvivo.wise.bee.e2pfamily.style.E2PStyle

class LearningJourneyObservationDetailsStyle {
    companion object {
        /**
         * Created on first use of the companion, which builds the models below at that moment, so
         * the toolbar keeps E2PStyle's values as they were then.
         */
        val instance = LearningJourneyObservationDetailsStyle()
    }

    /**
     * Mutable, so assigning a new ToolbarViewModel is how changed toolbar values are read again.
     */
    var toolbarViewModel = ToolbarViewModel()
    var mediaCellModel = MediaCellModel()
    var emptyStateViewModel = EmptyStateViewModel()
    var commentsButtonModel = CommentsButtonModel()

    class ToolbarViewModel {
        val dismissImage: Drawable = E2PStyle.instance.getImage(type = E2PStyle.ImageType.drawable, imageName = E2PStyle.Images.backIcon.value)
        val backgroundColor = E2PStyle.instance.primary
        // The true flag makes AbsoluteSizeSpan treat 20 as a size in dip, not in pixels.
        var titleSpans = arrayListOf<Any>(
            ForegroundColorSpan(Color.WHITE),
            FontSpan(E2PStyle.instance.bold),
            AbsoluteSizeSpan(20, true)
        )
    }

    class MediaCellModel {
        fun imagePlaceholder(): Bitmap? = E2PStyle.instance.getImage(type = E2PStyle.ImageType.bitmap, imageName = E2PStyle.Images.imageMediaSmallThumbnail.value)
        fun videoPlaceholder(): Bitmap? = E2PStyle.instance.getImage(type = E2PStyle.ImageType.bitmap, imageName = E2PStyle.Images.videoMediaSmallThumbnail.value)
    }

    class EmptyStateViewModel {
        fun image(): Drawable? = E2PStyle.instance.getImage(
            type = E2PStyle.ImageType.drawable,
            imageName = E2PStyle.Images.noImageLargePlaceholder.value
        )
        fun backgroundColor(): Int = Color.WHITE
        /**
         * Returns a new list on each call, so one caller can change or attach it without affecting
         * others; centering is applied as a span alongside color, font and size.
         */
        fun titleSpans(): ArrayList<Any> {
            return arrayListOf(
                ForegroundColorSpan(E2PStyle.instance.accent),
                FontSpan(E2PStyle.instance.regular),
                AbsoluteSizeSpan(24, true),
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
            )
        }
    }

    class CommentsButtonModel {
        fun backgroundColor(): Int = E2PStyle.instance.accent
        fun titleSpans(): ArrayList<Any> {
            return arrayListOf(
                ForegroundColorSpan(Color.WHITE),
                FontSpan(E2PStyle.instance.medium),
                AbsoluteSizeSpan(20, true),
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
            )
        }
    }
}
