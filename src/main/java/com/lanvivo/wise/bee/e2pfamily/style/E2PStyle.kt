/*
 * Resolves the app's color, font and image resources through one shared object. The companion's
 * instance is built once; during construction it fetches a context from ContextManager and then
 * resolves the four colors and three typefaces eagerly, so those values are fixed from then on.
 * Images are resolved on each call: every accessor takes an ImageType and returns a Drawable, a
 * decoded Bitmap or the raw resource id, cast to the caller's type. When no context is available,
 * each lookup returns a default value instead of failing.
 */
package com.lanvivo.wise.bee.e2pfamily.style

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager

class E2PStyle {

    /**
     * Each constant carries a color resource id; the matching public Int properties below hold the
     * resolved color values.
     */
    enum class Colors (val value: Int) {
        primary(R.color.colorPrimary),
        primaryDark(R.color.colorPrimaryDark),
        accent(R.color.colorAccent),
        lightGray(R.color.lightGray)
    }

    enum class Fonts (val value: Int) {
        regular(R.font.dosis_regular),
        bold(R.font.dosis_bold),
        medium(R.font.dosis_medium)
    }

    /**
     * Each constant carries a drawable or mipmap resource id, which getImage(name, type) resolves
     * in the form the ImageType asks for.
     */
    enum class Images (val value: Int) {
        actionBarLogo(R.drawable.navigation_bar_logo_icon),
        boyPlaceholder(R.drawable.boy_placeholder_icon),
        girlPlaceholder(R.drawable.girl_placeholder_icon),
        backIcon(R.mipmap.back_icon),
        imageMediaSmallThumbnail(R.drawable.image_media_small_thumbnail_icon),
        videoMediaSmallThumbnail(R.drawable.video_media_small_thumbnail_icon),
        noImageSmallPlaceholder(R.drawable.no_image_placeholder_small),
        noImageLargePlaceholder(R.drawable.no_image_placeholder_large),
        logoColorIcon(R.drawable.logo_color_icon)
    }

    /**
     * Selects the form of the result: drawable gives a Drawable, bitmap a Bitmap, and id returns
     * the Int resource id unchanged.
     */
    enum class ImageType (val value: Int) {
        drawable(0),
        bitmap(1),
        id(2)
    }


    companion object {

        /**
         * Built the first time the companion is used. If getContext() returns null at that moment,
         * colors stay -1 and fonts stay Typeface.DEFAULT for the rest of the process, since they
         * are vals computed only once.
         */
        val instance = E2PStyle()
    }

    /**
     * Must stay declared above the color and font properties. Initializers run in declaration
     * order, and getColor and getFont read this field, which would still be null if it were
     * declared later.
     */
    private val context: Context? = ContextManager.getInstance().getContext()

    val primary: Int = getColor(Colors.primary.value)
    val primaryDark: Int = getColor(Colors.primaryDark.value)
    val accent: Int = getColor(Colors.accent.value)
    val lightGray: Int = getColor(Colors.lightGray.value)

    /**
     * Each font falls back to Typeface.DEFAULT, so these properties are non-null even when loading
     * fails.
     */
    val regular: Typeface = getFont(Fonts.regular.value)
    val bold: Typeface = getFont(Fonts.bold.value)
    val medium: Typeface = getFont(Fonts.medium.value)

    // Returns the resource as a Drawable, a Bitmap or its raw id, depending on type
    inline fun <reified T> image(id: Int, type: ImageType): T {
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    // The image as a Drawable, a Bitmap or its raw id, for callers that cast the result
    fun getImage(name: Images, type: ImageType): Any = image<Any>(name.value, type)

    // The image with this resource id, typed as the caller expects it
    inline fun <reified T> getImage(type: ImageType, imageName: Int): T = image(imageName, type)

    /**
     * The final cast checks the reified T, so T must match the type. For example,
     * actionBarLogo<Bitmap>(ImageType.drawable) throws ClassCastException, while
     * actionBarLogo<Int>(ImageType.id) returns the resource id boxed as Int. The same holds for
     * every named accessor below.
     */
    inline fun <reified T> actionBarLogo(type: ImageType): T {

        val id: Int = Images.actionBarLogo.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    inline fun <reified T> boyPlaceholder(type: ImageType): T {

        val id: Int = Images.boyPlaceholder.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    inline fun <reified T> girlPlaceholder(type: ImageType): T {

        val id: Int = Images.girlPlaceholder.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    inline fun <reified T> backIcon(type: ImageType): T {

        val id: Int = Images.backIcon.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    inline fun <reified T> imageMediaSmallThumbnail(type: ImageType): T {

        val id: Int = Images.imageMediaSmallThumbnail.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    inline fun <reified T> videoMediaSmallThumbnail(type: ImageType): T {

        val id: Int = Images.videoMediaSmallThumbnail.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    inline fun <reified T> noImageSmallPlaceholder(type: ImageType): T {

        val id: Int = Images.noImageSmallPlaceholder.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    inline fun <reified T> noImageLargePlaceholder(type: ImageType): T {

        val id: Int = Images.noImageLargePlaceholder.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    inline fun <reified T> logoColorIcon(type: ImageType): T {

        val id: Int = Images.logoColorIcon.value
        return when (type) {
            ImageType.drawable -> getDrawable(id)
            ImageType.bitmap -> getBitmap(id)
            ImageType.id -> id
        } as T
    }

    /**
     * ResourcesCompat.getFont may return null, so both a missing context and a failed load end at
     * Typeface.DEFAULT.
     */
    fun getFont(id: Int): Typeface {
        return if (context != null) {
            ResourcesCompat.getFont(context, id) ?: Typeface.DEFAULT
        } else {
            Typeface.DEFAULT
        }
    }

    /**
     * Without a context this returns -1 rather than throwing. With a context,
     * ContextCompat.getColor resolves the color resource id.
     */
    fun getColor(id: Int): Int {
        return if (context != null) {
            ContextCompat.getColor(context, id)
        } else {
            -1
        }
    }

    /**
     * Both a missing context and a null result from ContextCompat.getDrawable yield a transparent
     * ColorDrawable, so callers always get a Drawable without a null check.
     */
    fun getDrawable(id: Int): Drawable {
        return if (context != null) {
            ContextCompat.getDrawable(context, id) ?: ColorDrawable(Color.TRANSPARENT)
        } else {
            ColorDrawable(Color.TRANSPARENT)
        }
    }

    /**
     * Without a context this returns a new 1×1 ARGB_8888 bitmap, which is transparent because
     * createBitmap zero-fills it. With a context, decodeResource decodes the pixels again on every
     * call, since nothing is cached.
     */
    fun getBitmap(id: Int): Bitmap {
        return if (context != null) {
            BitmapFactory.decodeResource(context.resources, id)
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
    }

}
