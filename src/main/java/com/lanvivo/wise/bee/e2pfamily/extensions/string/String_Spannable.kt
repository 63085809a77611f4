/*
 * Wraps a plain string in a SpannableString and applies each given span from the first to the last
 * character, excluding text inserted at the edges.
 */
package com.lanvivo.wise.bee.e2pfamily.extensions.string

import android.text.SpannableString
import android.text.Spanned

fun String.toSpannableString(spans: ArrayList<Any>) : SpannableString {
    val spannableText = SpannableString(this)
    spans.forEach {
        spannableText.setSpan(it, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannableText
}
