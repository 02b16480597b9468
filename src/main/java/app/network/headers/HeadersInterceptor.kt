/*
 * Adds fixed client headers and one credential header to every outgoing OkHttp request, then
 * passes the rebuilt request on down the chain. AppConfig is read again on each call, so a changed
 * stored token applies to the next request.
 */
package app.network.headers

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.apache.commons.lang.StringUtils
import config.AppConfig
import util.TextUtils
import java.io.IOException

class HeadersInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val appConfig = AppConfig.getInstance()
        val builder: Request.Builder = request.newBuilder()
        // header() replaces any earlier value with the same name rather than adding a duplicate,
        // and method() keeps the original verb and body on the copy.
        builder.header("Channel", "android")
            .header("AppId", appConfig.getBundleId())
            .header("Version", "26.20.0")
            .method(request.method, request.body)
        val authorization = appConfig.getString("PREFERENCES_AUTHORIZATION_KEY")
        val welleLixId = appConfig.getString("PREFERENCES_TERTIARY_GROUP_ID")
        // Only one branch runs: a non-blank authorization wins, and WelleLix is sent only
        // when authorization is blank.
        when {
            StringUtils.isNotBlank(authorization) -> builder.header(
                "Authorization",
                authorization
            )
            TextUtils.isNotEmpty(welleLixId) -> builder.header("WelleLix", welleLixId)
        }
        // The rebuilt request must be passed on here; proceeding with the original would drop
        // every header added above.
        return chain.proceed(builder.build())
    }
}
