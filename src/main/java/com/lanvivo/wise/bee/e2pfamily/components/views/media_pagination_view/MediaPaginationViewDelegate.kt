/*
 * Callbacks that a MediaPaginationView owner implements: fetch an item's image, or react to a
 * tapped item.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view

interface MediaPaginationViewDelegate {
    fun mediaPaginationViewShouldFetchImage(view: MediaPaginationView?, item: MediaPaginationViewModels.Media)
    fun mediaPaginationViewShouldSelectMedia(view: MediaPaginationView?, item: MediaPaginationViewModels.Media)
}
