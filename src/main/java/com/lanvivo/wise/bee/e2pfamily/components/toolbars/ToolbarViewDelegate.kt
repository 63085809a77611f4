/*
 * Callback that a ToolbarView's owner implements to hear taps on the dismiss button.
 */
package com.lanvivo.wise.bee.e2pfamily.components.toolbars

import android.widget.ImageButton

interface ToolbarViewDelegate {
    fun toolbarView(toolbarView: ToolbarView?, didSelectDismissButton: ImageButton? )
}
