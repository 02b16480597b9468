package adapter

/** An adapter that a layout hands its items to. */
interface BindableAdapter<T> {
    fun setItems(data: T)
}
