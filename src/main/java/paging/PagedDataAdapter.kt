package paging

/**
 * An adapter that is handed each page of its list ([setData]).
 */
interface PagedDataAdapter<T> {
    fun setData(data: T)
}

/**
 * Told each page of a list as it comes ([onDataChanged]).
 */
interface DataObserver<T> {
    fun onDataChanged(data: T)
}
