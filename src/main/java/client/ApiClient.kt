package client

import br.com.velrerix.data.network.service.PreachCategoryItem
import org.koin.core.context.GlobalContext

/**
 * Builds a Retrofit service for the Java screens with the app's one service factory, so it calls the
 * same backend (the Koin property "backend_url") with the same headers as the other services.
 */
object ApiClient {
    @JvmStatic
    fun <T> create(service: Class<T>): T = GlobalContext.get().get<PreachCategoryItem>().create(service)
}
