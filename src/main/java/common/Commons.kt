package common

object Commons {

    /** The tag a class logs under: its simple name. */
    @JvmStatic
    fun getClassTag(type: Class<*>): String = type.simpleName
}
