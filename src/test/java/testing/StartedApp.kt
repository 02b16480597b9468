package testing

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import br.com.velrerix.VelreRixApp
import br.com.velrerix.data.di.dataMapperModules
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.domain.di.facadeModule
import br.com.velrerix.domain.di.useCaseModules
import br.com.velrerix.presentation.di.viewModelModules
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * The app as the manifest starts it (VelreRixApp, with its Koin modules), pointed at a backend
 * stand-in in this process through the `backend_url` Koin property.
 */
class StartedApp {
    val server: StandInServer = StandInServer().start(0)
    val app = RuntimeEnvironment.getApplication() as VelreRixApp

    /**
     * The app's modules are loaded again once the address is set: what its start built before
     * (the user update work, say) is built anew on the stand-in.
     */
    init {
        GlobalContext.get().setProperty("backend_url", server.url())
        // A process starts with no snackbar: Material's manager is static, and one an earlier test showed would stay
        // current (its timeout and dismissal went with that test's looper), so this app's snackbars would wait behind it.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        loadKoinModules(listOf(serviceModule, repositoryModule, dataMapperModules, useCaseModules, facadeModule, viewModelModules))
    }

    /** The next activity the app started whose class is [name], skipping the others. */
    fun awaitStarted(name: String): Intent = awaitOnMain({
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
    })

    /**
     * The process lifecycle outlives this test's application: it goes back to CREATED, so the
     * next application's terms check waits for its own start.
     */
    fun stop() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        server.stop()
    }
}
