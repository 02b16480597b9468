package utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object TintedDrawables {

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableRes)

    /** A copy of the drawable that can be changed without touching other users of it. */
    @JvmStatic
    fun get(context: Context, @DrawableRes drawableRes: Int): Drawable =
        requireNotNull(getDrawable(context, drawableRes)).mutate()

    @JvmStatic
    fun tint(drawable: Drawable?, @ColorInt color: Int): Drawable? =
        drawable?.let { DrawableCompat.wrap(it.mutate()).apply { DrawableCompat.setTint(this, color) } }

    @JvmStatic
    fun getTinted(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable? =
        tint(getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes))

    @JvmStatic
    fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable? =
        getTinted(context, drawableRes, colorRes)
}
