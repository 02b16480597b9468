package paging

/**
 * Told each page of a list as it is loaded.
 */
interface PageDataListener<T> {
    fun onPageLoaded(data: T)
}
