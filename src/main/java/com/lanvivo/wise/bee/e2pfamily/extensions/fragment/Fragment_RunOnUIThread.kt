/*
 * Posts the action to a Handler on the main looper, so it runs later on the main thread; the
 * Fragment receiver, which may be null, is not used.
 */
package com.lanvivo.wise.bee.e2pfamily.extensions.fragment

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

fun Fragment?.runOnUiThread(action: () -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    handler.post(
        object: Runnable {
            override fun run() {
                action()
            }
        }
    )
}
