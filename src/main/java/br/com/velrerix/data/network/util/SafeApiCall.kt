package br.com.velrerix.data.network.util

import br.com.velrerix.common.model.Result
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs [block] and turns what it throws into a [Result.Error]: an I/O failure is NETWORK, an HTTP
 * error status is HTTP with its code, anything else GENERIC. Cancellation still propagates.
 */
suspend fun <T> safeApiCall(block: suspend () -> Result<T>): Result<T> {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        Result.Error(Result.Error.Type.NETWORK, e.message, throwable = e)
    } catch (e: HttpException) {
        Result.Error(Result.Error.Type.HTTP, e.message(), e.code(), e)
    } catch (e: Exception) {
        Result.Error(Result.Error.Type.GENERIC, e.message, throwable = e)
    }
}
