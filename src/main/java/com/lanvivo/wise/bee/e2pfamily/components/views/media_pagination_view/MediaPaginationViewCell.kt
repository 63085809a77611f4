/*
 * Holds one LoadingImageView per page and passes image, loading and color updates down to it. At
 * construction it colors the progress bar from the shared style and turns zoom on. The adapter
 * then sets the zoom state for each item through setEnableUserInteraction.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.components.views.LoadingImageView

class MediaPaginationViewCell : RecyclerView.ViewHolder, MediaPaginationViewCellInterface {

    var loadingImageView: LoadingImageView? = null

    constructor(itemView: View): super(itemView) {
        findSubviews()
        setupSubviews()
    }

    private fun findSubviews() {
        loadingImageView = itemView.findViewById(R.id.loadingImageViewId)
    }

    private fun setupSubviews() {
        setupLoadingImageView()
    }

    private fun setupLoadingImageView() {
        loadingImageView?.setProgressBarColor(MediaPaginationViewStyle.instance.cellModel.progressBarColor())
        // This only sets the flag. The views stay disabled until setEnableUserInteraction runs,
        // and Loupe attaches on the next setImage.
        loadingImageView?.isZoomEnabled = true
    }

    fun setImageBackgroundColor(color: Int) {
        loadingImageView?.setImageBackgroundColor(color)
    }

    override fun setImage(image: Bitmap?, scaleType: ImageView.ScaleType) {
        loadingImageView?.setImage(image, scaleType)
    }

    override fun setIsLoading(isLoading: Boolean) {
        loadingImageView?.setIsLoadingImage(isLoading)
    }

    fun setEnableUserInteraction(enable: Boolean) {
        loadingImageView?.setIsZoomEnabled(enable)
    }

}
