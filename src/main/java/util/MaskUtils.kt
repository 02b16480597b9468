package util

/** Input masks: [unmask] leaves only the letters and digits of a masked text ("R$ 1.234,56" gives "R123456"). */
object MaskUtils {

    @JvmStatic
    fun unmask(text: String): String = text.filter { it.isLetterOrDigit() }
}
