/*
 * Builds the view holder for one observation image cell. The constructor looks up the
 * LoadingImageView and styles the row and image from LearningJourneyObservationsStyle, and after
 * that the two interface setters pass loading state and bitmaps straight to that view. If the
 * layout lacks loadingImageViewId, imageView stays null and every call on it does nothing.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.adapter

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.components.views.LoadingImageView
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.style.LearningJourneyObservationsStyle

class LearningJourneyObservationsCell(itemView: View): RecyclerView.ViewHolder(itemView),
    LearningJourneyObservationsCellInterface {

    var imageView: LoadingImageView? = null

    init {
        // findSubviews must run first, since setupImageView styles the view it looks up.
        findSubviews()
        setupSubviews()
    }

    private fun findSubviews() {
        imageView = itemView.findViewById(R.id.loadingImageViewId)
    }

    private fun setupSubviews() {
        setupItemView()
        setupImageView()
    }

    private fun setupItemView() {
        itemView.setBackgroundColor(
            LearningJourneyObservationsStyle.instance.cellModel.backgroundColor()
        )
    }

    private fun setupImageView() {
        // The style gives the border in dp. applyDimension converts it to pixels and toInt
        // truncates, so 1.5 dp at density 2.0 gives 3 px, and 1 dp at density 2.625 gives 2 px.
        val borderWidth = LearningJourneyObservationsStyle.instance.cellModel.imageBorderWidth()
        val borderWidthAsIntAndScaled = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            borderWidth,
            itemView.context.resources.displayMetrics
        ).toInt()
        val shapeDrawable = GradientDrawable().apply {
            setColor(
                LearningJourneyObservationsStyle.instance.cellModel.imageBackgroundColor()
            )
            setStroke(borderWidthAsIntAndScaled,
                LearningJourneyObservationsStyle.instance.cellModel.imageBorderColor())
        }
        imageView?.background = shapeDrawable
        imageView?.setProgressBarColor(
            LearningJourneyObservationsStyle.instance.cellModel.imageProgressColor()
        )
    }

    override fun setImage(image: Bitmap?, scaleType: ImageView.ScaleType) {
        imageView?.setImage(image, scaleType)
    }

    override fun setIsLoadingImage(isLoading: Boolean) {
        imageView?.setIsLoadingImage(isLoading)
    }
}
