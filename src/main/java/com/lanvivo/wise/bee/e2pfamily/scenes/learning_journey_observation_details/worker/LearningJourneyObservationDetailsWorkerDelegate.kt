/*
 * Receives a worker's image fetch results. Both methods get the requested media item back, so each
 * reply can be matched to its item.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.worker

import android.graphics.Bitmap
import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationViewModels

interface LearningJourneyObservationDetailsWorkerDelegate {
    fun successDidFetchImage(item: MediaPaginationViewModels.Media, image: Bitmap)
    fun failureDidFetchImage(item: MediaPaginationViewModels.Media)
}
