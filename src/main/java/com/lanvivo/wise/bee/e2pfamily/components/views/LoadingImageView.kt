/*
 * Displays a bitmap from the loading_image_view layout, with an indeterminate progress bar over it
 * and optional pinch zoom. Each constructor inflates the layout, looks up the frame layout, image
 * view and progress bar, then configures them. Zoom is controlled by isZoomEnabled, which sets the
 * enabled flag of both views. The Loupe gesture handler is only attached inside setImage, so the
 * flag must be set before the image for zoom to apply to it.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.extensions.generic.allNotNull
import com.igreenwood.loupe.Loupe

class LoadingImageView : RelativeLayout {

    var frameLayout:  FrameLayout? = null
    var imageView:    ImageView?   = null
    var progressBar:  ProgressBar? = null
    /**
     * Assigning this property directly changes neither view's enabled flag; setIsZoomEnabled
     * updates both.
     */
    var isZoomEnabled: Boolean     = false

    constructor(context: Context?)                               : super(context) { setup() }
    constructor(context: Context?, attrs: AttributeSet?)          : super(context, attrs) { setup() }
    constructor(context: Context?, attrs: AttributeSet?, style: Int): super(context, attrs, style) { setup() }

    private fun setup() {
        inflate()
        findSubviews()
        setupSubviews()
    }

    private fun inflate() = inflate(context, R.layout.loading_image_view, this)

    private fun findSubviews() {
        frameLayout = findViewById(R.id.frameLayoutId)
        imageView    = findViewById(R.id.imageViewId)
        progressBar  = findViewById(R.id.progressBarId)
    }

    private fun setupSubviews() {
        setupFrameLayout ()
        setupImageView   ()
        setupProgressBar ()
    }

    private fun setupFrameLayout() {
        frameLayout?.isEnabled = isZoomEnabled
        frameLayout?.background = ColorDrawable(Color.TRANSPARENT)
    }

    private fun setupImageView() {
        imageView?.isEnabled = isZoomEnabled
        imageView?.adjustViewBounds = true
    }

    /**
     * This runs on every setImage call, so while zoom is on, a new Loupe handler is created for
     * each image shown. The frame layout serves as the handler's container.
     */
    private fun setupImageViewGestures() {
        if (isZoomEnabled) {
            allNotNull(frameLayout, imageView) { layout, view -> Loupe.create(view, layout) }
        }
    }

    private fun setupProgressBar() {
        progressBar?.isIndeterminate = true
    }

    fun setImage(image: Bitmap?, scaleType: ImageView.ScaleType) {
        imageView?.setImageBitmap(image)
        imageView?.scaleType = scaleType
        setupImageViewGestures()
    }

    fun setIsLoadingImage(isLoading: Boolean) {
        if (isLoading) {
            progressBar?.visibility = VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            progressBar?.visibility = INVISIBLE
        }
    }

    fun setProgressBarColor(color: Int) {
        // mutate gives this bar its own drawable state, so the color filter does not tint other
        // progress bars that share the same drawable.
        val drawable = progressBar?.indeterminateDrawable?.mutate()
        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setImageBackgroundColor(color: Int) {
        imageView?.setBackgroundColor(color)
    }

    fun setIsZoomEnabled(isZoomEnabled: Boolean) {
        this.isZoomEnabled = isZoomEnabled
        frameLayout?.isEnabled = isZoomEnabled
        imageView?.isEnabled = isZoomEnabled
    }

}
