/*
 * Holds the text spans, colours and images that style the comments screen's action bar, comment
 * cells and empty state, all shared through one instance. Each nested model reads
 * E2PStyle.instance when it is built, so that style must be ready before this one is first used.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.style

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import com.lanvivo.wise.bee.e2pfamily.extensions.typeface.FontSpan
import com.lanvivo.wise.bee.e2pfamily.style.E2PStyle

class LearningJourneyCommentsStyle {
    companion object {
        /**
         * Created when the class is first loaded, and all three models are built at that point.
         */
        val instance = LearningJourneyCommentsStyle()
    }
    var actionBarModel = ActionBarModel()

    var cellModel = CellModel()

    var emptyStateViewModel = EmptyStateViewModel()

    class ActionBarModel {
        // Size spans pass true for dip units, so 20 here means 20 dp.
        var titleSpans: ArrayList<Any> = arrayListOf(ForegroundColorSpan(Color.WHITE), FontSpan(E2PStyle.instance.bold), AbsoluteSizeSpan(20, true))
        val dismissImage: Drawable = E2PStyle.instance.getDrawable(E2PStyle.Images.backIcon.value)
        val backgroundColor: Int = E2PStyle.instance.primary
    }

    class CellModel {
        var observerNameSpans: ArrayList<Any> = arrayListOf(ForegroundColorSpan(Color.BLACK), FontSpan(E2PStyle.instance.bold), AbsoluteSizeSpan(18, true))
        /**
         * Colours given as hex strings are parsed by Color.parseColor when the model is
         * constructed.
         */
        var textSpans: ArrayList<Any> = arrayListOf(ForegroundColorSpan(Color.parseColor("#505050")), FontSpan(E2PStyle.instance.medium), AbsoluteSizeSpan(20, true))
        var createdAtSpans: ArrayList<Any> = arrayListOf(ForegroundColorSpan(Color.parseColor("#2C51A6")), FontSpan(E2PStyle.instance.medium), AbsoluteSizeSpan(16, true))
        var separatorViewBackgroundColor: Int = Color.GRAY
    }

    class EmptyStateViewModel {
        var textSpans: ArrayList<Any> = arrayListOf(ForegroundColorSpan(E2PStyle.instance.accent), FontSpan(E2PStyle.instance.medium), AbsoluteSizeSpan(24, true), AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER))
        /**
         * Null by default, and nothing in this class sets it.
         */
        var drawable: Drawable? = null
    }
}
