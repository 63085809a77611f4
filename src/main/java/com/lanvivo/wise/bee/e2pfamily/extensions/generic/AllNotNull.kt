/*
 * Calls the function with both values only when neither is null; otherwise it returns null.
 */
package com.lanvivo.wise.bee.e2pfamily.extensions.generic

inline fun <R, A, B> allNotNull(p1: A?, p2: B?, function: (A, B) -> R) : R? {
    return if (p1 != null && p2 != null) function.invoke(p1, p2) else null
}
