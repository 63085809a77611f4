package com.lanvivo.wise.bee.e2pfamily.components.holders

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanvivo.wise.bee.e2pfamily.R
import java.lang.ref.WeakReference

/**
 * A status row above or below a list's items: one centred text. A tap on the text is reported to
 * the delegate.
 */
class TitleHeaderFooterView : RelativeLayout {
    var textView: TextView? = null
    /**
     * Held weakly so the row never keeps its delegate alive; once it is collected, taps are
     * ignored.
     */
    var delegate: WeakReference<TitleHeaderFooterViewDelegate?>? = null

    constructor(context: Context?)                       : super(context) { init() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { init() }

    private fun init() {
        inflate(context, R.layout.title_header_footer_view, this)
        // Null if the layout has no textViewId; texts are then dropped and no taps are reported.
        textView = findViewById(R.id.textViewId)
        // The delegate is read at tap time, so one set after init still gets taps.
        textView?.setOnClickListener { delegate?.get()?.titleHeaderFooterView(this, textView) }
    }

    fun setText(text: SpannableString?) {
        // A null text clears the row.
        textView?.text = text
    }
}
