package com.lanvivo.wise.bee.e2pfamily.components.holders

import android.widget.TextView

/**
 * Receives taps on a TitleHeaderFooterView's text.
 */
interface TitleHeaderFooterViewDelegate {
    /**
     * Both arguments are non-null when called by TitleHeaderFooterView.
     */
    fun titleHeaderFooterView(view: TitleHeaderFooterView?, didSelectTextView: TextView?)
}
