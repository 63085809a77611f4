/*
 * Shows a title and an optional dismiss image button inflated from the toolbar_view layout. Each
 * constructor runs init, which inflates the layout, then looks up both subviews, then wires the
 * button. The lookups only find the children once inflation has added them. Taps on the button are
 * passed to the delegate along with this toolbar and the button.
 */
package com.lanvivo.wise.bee.e2pfamily.components.toolbars

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanvivo.wise.bee.e2pfamily.R
import java.lang.ref.WeakReference

open class ToolbarView : RelativeLayout {
    var dismissButton: ImageButton?       = null
    var titleTextView: TextView?          = null
    /**
     * Held weakly so the toolbar does not keep its owner alive; once the referent is cleared, taps
     * on the dismiss button are ignored.
     */
    var delegate     : WeakReference<ToolbarViewDelegate?>? = null

    constructor(context: Context?)                            : super(context) { init() }
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) { init() }

    private fun init() {
        inflate()
        findSubviews()
        setupDismissButton()
    }

    private fun inflate() = inflate(context, R.layout.toolbar_view, this)

    private fun findSubviews() {
        dismissButton = findViewById(R.id.dismissButtonId)
        titleTextView = findViewById(R.id.titleTextViewId)
    }

    private fun setupDismissButton() {
        // Hidden until setDisplayDismissButton(true) is called; GONE also frees the button's space
        // in the layout.
        dismissButton?.visibility = GONE
        // With no background, only the image drawable is drawn.
        dismissButton?.background = null
        dismissButton?.setOnClickListener(
            object : OnClickListener{
                override fun onClick(view: View?) {
                    delegate?.get()?.toolbarView(this@ToolbarView, dismissButton)
                }
            }
        )
    }

    open fun setTitle(text: SpannableString?) {
        titleTextView?.text = text
    }

    open fun setDismissButtonImageDrawable(drawable: Drawable?) {
        dismissButton?.setImageDrawable(drawable)
    }

    open fun setDisplayDismissButton(isDisplayed: Boolean) {
        if (isDisplayed) {
            dismissButton?.visibility = VISIBLE
        } else {
            dismissButton?.visibility = GONE
        }
    }

}
