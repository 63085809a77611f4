/*
 * Supplies fixed colors for the pager and its cells through one shared instance, which is read
 * when cells and media items are created.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view

import android.graphics.Color

class MediaPaginationViewStyle {
    class ViewPagerModel {
        fun backgroundColor() = Color.WHITE
    }
    class CellModel {
        fun progressBarColor() = Color.parseColor("#2C51A6")
        fun imageBackgroundColor() = Color.WHITE
        fun videoBackgroundColor() = Color.GRAY
    }
    var viewPagerModel = ViewPagerModel()
    var cellModel      = CellModel     ()
    companion object {
        val instance = MediaPaginationViewStyle()
    }
}
