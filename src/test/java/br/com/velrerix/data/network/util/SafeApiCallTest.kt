/*
 * Checks that safeApiCall returns the block's own result and maps thrown exceptions to
 * Result.Error kinds: IOException becomes NETWORK with its message, Retrofit's HttpException
 * becomes HTTP with its status code, and anything else becomes GENERIC.
 */
package br.com.velrerix.data.network.util

import br.com.velrerix.common.model.Result
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class SafeApiCallTest {

    /**
     * runBlocking lets the suspending wrapper run from a plain test method.
     */
    private fun call(block: () -> Result<String>) = runBlocking { safeApiCall { block() } }

    @Test
    fun passesTheBlocksResultOn() {
        assertEquals(Result.Success("ok"), call { Result.Success("ok") })
    }

    @Test
    fun turnsWhatTheCallThrowsIntoAnErrorOfItsKind() {
        val io = call { throw IOException("offline") } as Result.Error
        assertEquals(Result.Error.Type.NETWORK, io.type)
        assertEquals("offline", io.message)

        // Response.error builds a 404 with an empty body, which is enough for HttpException to
        // carry the code that is checked.
        val http = call { throw HttpException(Response.error<String>(404, "".toResponseBody())) } as Result.Error
        assertEquals(Result.Error.Type.HTTP, http.type)
        assertEquals(404, http.code)

        val other = call { throw IllegalStateException("bad body") } as Result.Error
        assertEquals(Result.Error.Type.GENERIC, other.type)
    }
}
