package br.com.velrerix.presentation.user

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import com.google.gson.Gson
import com.onesignal.OneSignal
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import org.robolectric.annotation.Config

/** The user update worker sends the device's push id to the backend, only when it changed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateUserWorkerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer().start(0)

    init {
        AppConfig.init(context)
        // The id OneSignal gave this device when it registered.
        context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).edit().putString("GT_PLAYER_ID", "player-7").commit()
        OneSignal.initWithContext(context)
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
        startKoin {
            properties(mapOf("backend_url" to server.url()))
            modules(serviceModule, repositoryModule, module { single { UpdateUserUseCase(get()) } })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun runWorker() {
        val request = OneTimeWorkRequest.from(UpdateUserWorker::class.java)
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val end = System.currentTimeMillis() + 10_000
        while (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()?.state)
    }

    @Test
    fun sendsThePushIdOnlyWhenItChanged() {
        val person = server.store().find("basic_user_person", 1)
        AppConfig.getInstance().setUser(Gson().fromJson(person.toString(), BasicUserPerson::class.java))

        runWorker()
        val sent = server.store().received().single()
        assertEquals("PATCH /api/v1/basic_user_person/1/", "${sent.method()} ${sent.path()}")
        assertEquals(
            """{"onesignal_player_id":"player-7","user":{"id":1,"first_name":"Maria","last_name":"Souza"},"type":"member"}""",
            sent.body()
        )
        assertEquals("player-7", AppConfig.getInstance().getBasicUserPerson()?.oneSignalId)
        assertEquals("Brasil", AppConfig.getInstance().getBasicUserPerson()?.subgroup?.name)

        runWorker()
        assertEquals(1, server.store().received().size)
    }
}
