/*
 * Callbacks from MediaPaginationViewAdapter: one when a bound item needs its image, and one when
 * that item's cell is tapped.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view

interface MediaPaginationViewAdapterDelegate {
    fun mediaPaginationViewAdapterShouldFetchImage(adapter: MediaPaginationViewAdapter, media: MediaPaginationViewModels.Media)
    fun mediaPaginationViewAdapterShouldSelectMedia(adapter: MediaPaginationViewAdapter, media: MediaPaginationViewModels.Media)
}
