package br.com.velrerix.data.network.util

import retrofit2.Call

object CallUtils {
    /** Cancels [call] when there is one. */
    @JvmStatic
    fun cancel(call: Call<*>?) {
        call?.cancel()
    }
}
