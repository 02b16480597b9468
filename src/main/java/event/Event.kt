package event

/**
 * A value for LiveData that is meant to be acted on once, such as a navigation or a message.
 */
open class Event<out T>(val content: T) {

    private var hasBeenHandled = false

    /**
     * The content the first time it is asked for, null after that.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    /**
     * The content whether or not it was handled.
     */
    fun getContentOrNull(): T? = content
}
