/*
 * Image setters that a cell exposes; the adapter stores the bound holder on each model as this
 * type.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.adapter

import android.graphics.Bitmap
import android.widget.ImageView

interface LearningJourneyObservationsCellInterface {
    fun setIsLoadingImage(isLoading: Boolean)
    fun setImage(image: Bitmap?, scaleType: ImageView.ScaleType)
}
