package app.ui.base

/**
 * An adapter that a layout's binding hands its items to.
 */
interface ItemsAdapter<T> {
    fun setItems(data: T)
}
