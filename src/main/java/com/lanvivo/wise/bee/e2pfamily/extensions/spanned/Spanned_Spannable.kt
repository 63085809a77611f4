/*
 * Copies styled text into a SpannableString and applies each given span over the whole text, with
 * text inserted at either edge left outside the spans.
 */
package com.lanvivo.wise.bee.e2pfamily.extensions.spanned

import android.text.SpannableString
import android.text.Spanned

fun Spanned.toSpannableString(spans: ArrayList<Any>) : SpannableString {
    val spannableText = SpannableString(this)
    spans.forEach {
        spannableText.setSpan(it, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannableText
}
