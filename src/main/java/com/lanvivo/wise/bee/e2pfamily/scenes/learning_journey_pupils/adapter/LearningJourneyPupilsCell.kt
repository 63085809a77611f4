/*
 * Holds one pupil row's views. It looks up the image, progress bar and name views once at
 * construction, tints the spinner with the style's progress colour and hides it. It then exposes
 * setters through the cell interface. Because the lookup runs in init, the subviews are ready
 * before the adapter binds. Each setter uses safe calls, so a view missing from the layout is
 * skipped rather than crashing.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.adapter

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.style.LearningJourneyPupilsStyle

class LearningJourneyPupilsCell(itemView: View)  : RecyclerView.ViewHolder(itemView), LearningJourneyPupilsCellInterface {


    var imageView: ImageView? = null
    var progressBar: ProgressBar? = null
    var titleView: TextView? = null


    /* LifeCycle */

    init {
        this.findSubviews()
        this.setupSubviews()
    }

    private fun findSubviews() {
        this.imageView = this.itemView.findViewById(R.id.imageViewId)
        this.progressBar = this.itemView.findViewById(R.id.progressBarId)
        this.titleView = this.itemView.findViewById(R.id.nameTextViewId)
    }

    private fun setupSubviews() {
        this.setupProgressBar()
    }

    private fun setupProgressBar() {
        // mutate() gives this progress bar its own drawable state, so the colour filter does not
        // spread to other views sharing the same drawable.
        this.progressBar?.indeterminateDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(LearningJourneyPupilsStyle.instance.cellModel.progressBarColor, PorterDuff.Mode.SRC_IN)
        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        this.progressBar?.visibility = ProgressBar.INVISIBLE
    }


    /* LearningJourneyPupilsCellInterface */

    override fun setTitle(text: SpannableString?) {
        this.titleView?.text = text
    }

    override fun setImage(image: Bitmap?, scaleType: ImageView.ScaleType) {
        this.imageView?.setImageBitmap(image)
        // The scale type is set on every bind, so a recycled cell never keeps the previous pupil's
        // cropped or centred mode.
        this.imageView?.scaleType = scaleType
    }

    override fun setIsLoading(isLoading: Boolean) {
        if (isLoading)
            this.progressBar?.visibility = ProgressBar.VISIBLE
        else
            this.progressBar?.visibility = ProgressBar.INVISIBLE
    }
}
