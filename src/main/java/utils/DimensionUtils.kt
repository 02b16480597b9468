package utils

import android.content.Context
import kotlin.math.roundToInt

object DimensionUtils {
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
