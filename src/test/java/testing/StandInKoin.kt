package testing

import android.content.Context
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import stubs.StandInServer

/**
 * A backend stand-in in this process, started at once, and Koin started on it (through the
 * `backend_url` property) when a test asks: the app's services and repositories, plus [startKoin]'s extra modules.
 */
class StandInKoin {
    val server: StandInServer = StandInServer().start(0)

    /** Koin with the Android [context] where one is given. */
    fun startKoin(vararg extra: Module, context: Context? = null): Koin = org.koin.core.context.startKoin {
        context?.let { androidContext(it) }
        properties(mapOf("backend_url" to server.url()))
        modules(serviceModule, repositoryModule, *extra)
    }.koin

    /** Koin, then the stand-in. */
    fun stop() {
        stopKoin()
        server.stop()
    }
}
