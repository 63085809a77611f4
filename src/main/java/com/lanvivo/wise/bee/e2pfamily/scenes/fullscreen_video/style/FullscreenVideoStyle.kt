/*
 * Supplies the look of the fullscreen video scene through one shared instance: a transparent
 * toolbar with a back icon taken from the app style, and a white progress bar.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.style

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.lanvivo.wise.bee.e2pfamily.style.E2PStyle

class FullscreenVideoStyle {
    //region Properties
    var toolbarViewModel = ToolbarViewModel()
    var progressBarModel = ProgressBarModel()
    //endregion

    //region Static methods
    companion object {
        val instance = FullscreenVideoStyle()
    }
    //endregion

    class ToolbarViewModel {
        /**
         * Only this class can change it.
         */
        var backgroundColor: Int = Color.TRANSPARENT
            private set
        /**
         * The when subject is the constant drawable type, so the back icon always comes from
         * getDrawable.
         */
        val dismissImage: Drawable = when(E2PStyle.ImageType.drawable) {
            E2PStyle.ImageType.drawable -> E2PStyle.instance.getDrawable(E2PStyle.Images.backIcon.value)
            E2PStyle.ImageType.bitmap -> E2PStyle.instance.getBitmap(E2PStyle.Images.backIcon.value) as Drawable
            E2PStyle.ImageType.id -> E2PStyle.Images.backIcon.value as Drawable
        }
    }

    class ProgressBarModel {
        @ColorInt
        fun color(): Int = Color.WHITE
    }
}
