/*
 * Inflates a layout with this group's context and layout params, but does not attach the new view
 * to the group.
 */
package com.lanvivo.wise.bee.e2pfamily.extensions.view_group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflateView(layoutId: Int) : View {
    return LayoutInflater.from(this.context).inflate(layoutId, this, false)
}
