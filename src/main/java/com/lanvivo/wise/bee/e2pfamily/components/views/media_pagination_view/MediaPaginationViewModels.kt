/*
 * Describes each page as a Media item holding its type, bitmap, scale type, background color,
 * loading and zoom flags, source url, and a weak link to its cell. The factories take the
 * background color from the shared style and set interaction by type: images get zoom, videos do
 * not.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import java.lang.ref.WeakReference

class MediaPaginationViewModels {

    class Media(type: MediaType) {

        var type                = MediaType.image
        var image: Bitmap?      = null
        var scaleType           = ImageView.ScaleType.CENTER_CROP
        var backgroundColor     = Color.WHITE
        var isLoadingImage      = false
        var isUserInteractionEnabled = false
        /**
         * Weak so that an item does not keep a recycled cell alive; the adapter sets it on each
         * bind.
         */
        var cellInterface: WeakReference<MediaPaginationViewCellInterface?>? = null
        var url: String? = null

        init {
            // The constructor argument replaces the image default set above.
            this.type = type
        }
    }

    enum class MediaType {
        image, video
    }

    companion object {

        fun imageMedia(): Media {
            val media = Media(MediaType.image)
            media.backgroundColor = MediaPaginationViewStyle.instance.cellModel.imageBackgroundColor()
            media.isUserInteractionEnabled = true
            return media
        }

        fun videoMedia(): Media {
            val media = Media(MediaType.video)
            media.backgroundColor = MediaPaginationViewStyle.instance.cellModel.videoBackgroundColor()
            media.isUserInteractionEnabled = false
            return media
        }

    }

}
