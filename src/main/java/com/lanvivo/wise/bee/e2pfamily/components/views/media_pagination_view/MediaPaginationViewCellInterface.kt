/*
 * Updates that a media item can push to its cell through its weak cellInterface reference.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view

import android.graphics.Bitmap
import android.widget.ImageView

interface MediaPaginationViewCellInterface {
    fun setImage(image: Bitmap?, scaleType: ImageView.ScaleType)
    fun setIsLoading(isLoading: Boolean)
}
