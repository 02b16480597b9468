/*
 * Receives a retry tap; implementers decide what to run again.
 */
package listener

interface RetryClickListener {
    fun onRetryClick()
}
