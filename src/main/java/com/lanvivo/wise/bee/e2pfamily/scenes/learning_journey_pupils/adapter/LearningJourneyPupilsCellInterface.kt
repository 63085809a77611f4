/*
 * A narrow view of a pupil cell that lets callers set its name, its image with a scale type, and
 * its spinner.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.adapter

import android.graphics.Bitmap
import android.text.SpannableString
import android.widget.ImageView

interface LearningJourneyPupilsCellInterface {
    fun setTitle(text: SpannableString?)
    fun setImage(image: Bitmap?, scaleType: ImageView.ScaleType)
    fun setIsLoading(isLoading: Boolean)
}
