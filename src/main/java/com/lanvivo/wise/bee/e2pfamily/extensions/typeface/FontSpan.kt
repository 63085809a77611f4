/*
 * A span that sets one typeface on the paint for both measuring and drawing, so the measured width
 * matches the drawn glyphs.
 */
package com.lanvivo.wise.bee.e2pfamily.extensions.typeface

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSpan(var typeface: Typeface) : MetricAffectingSpan() {

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateDrawState(paint: TextPaint?) {
        paint?.typeface = typeface
    }
}
