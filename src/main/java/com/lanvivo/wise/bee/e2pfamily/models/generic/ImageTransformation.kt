/*
 * The image transformation choices: a circle, corners rounded by a radius, or no change.
 */
package com.lanvivo.wise.bee.e2pfamily.models.generic

sealed class ImageTransformation {
    object circular: ImageTransformation()
    data class rounded(val radius: Int): ImageTransformation()
    object none: ImageTransformation()
}
