package resource

import br.com.velrerix.presentation.model.Status

/**
 * State of a screen's data. Read either by subclass (Success, Loading, Error, Empty, Idle) or by
 * [status], [data] and [error]; built with the subclasses or with the factories.
 */
sealed class Resource<out T> {

    abstract val status: Status
    open val data: T? get() = null
    open val error: Throwable? get() = null
    open val message: String? get() = null

    fun data(): T? = data

    fun message(): String? = message

    fun isSuccess(): Boolean = this is Success

    fun isError(): Boolean = this is Error

    fun isEmpty(): Boolean = status == Status.EMPTY_RESPONSE

    val isLoading: Boolean get() = this is Loading

    data class Success<out T>(override val data: T) : Resource<T>() {
        override val status get() = Status.SUCCESS
    }

    data class Error<out T>(
        override val message: String = "",
        val throwable: Throwable? = null,
        val statusCode: Int? = null,
    ) : Resource<T>() {
        override val status get() = Status.ERROR
        override val error: Throwable = throwable ?: Throwable(message)
    }

    /**
     * The states below carry nothing, so any two of the same kind are equal.
     */
    class Loading<out T> : Resource<T>() {
        override val status get() = Status.LOADING
        override fun equals(other: Any?) = other is Loading<*>
        override fun hashCode() = status.hashCode()
    }

    class Empty<out T> : Resource<T>() {
        override val status get() = Status.EMPTY_RESPONSE
        override fun equals(other: Any?) = other is Empty<*>
        override fun hashCode() = status.hashCode()
    }

    /**
     * Nothing asked yet; it reads as an empty response.
     */
    class Idle<out T> : Resource<T>() {
        override val status get() = Status.EMPTY_RESPONSE
        override fun equals(other: Any?) = other is Idle<*>
        override fun hashCode() = status.hashCode()
    }

    companion object ResourceFactory {
        operator fun <T> invoke(data: T): Resource<T> = Success(data)

        fun <T> success(data: T): Resource<T> = Success(data)

        fun <T> ready(data: T): Resource<T> = Success(data)

        fun loading(): Resource<Nothing> = Loading()

        fun error(error: Throwable): Resource<Nothing> = Error(error.message.orEmpty(), error)

        fun empty(): Resource<Nothing> = Empty()

        fun idle(): Resource<Nothing> = Idle()
    }
}
