package br.com.velrerix.presentation.user

import androidx.work.WorkManager
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import com.google.gson.Gson
import com.onesignal.registerDevice
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StartedApp
import testing.awaitOnMain

/** The user update the app enqueues as it starts sends the device's push id to the backend, only when it changed. */
@RunWith(RobolectricTestRunner::class)
class UpdateUserWorkerTest {

    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun sendsThePushIdOnlyWhenItChanged() {
        // Before the work the app's start enqueued runs (on the main thread, not run yet): the id OneSignal gave
        // this device, and the signed-in person.
        registerDevice("player-7")
        AppConfig.getInstance().setUser(Gson().fromJson(started.server.store().find("basic_user_person", 1).toString(), BasicUserPerson::class.java))

        val sent = awaitOnMain({ started.server.store().received().singleOrNull() })
        assertEquals("PATCH /api/v1/basic_user_person/1/", "${sent.method()} ${sent.path()}")
        assertEquals(
            """{"onesignal_player_id":"player-7","user":{"id":1,"first_name":"Maria","last_name":"Souza"},"type":"member"}""",
            sent.body()
        )
        awaitOnMain({ AppConfig.getInstance().getBasicUserPerson()?.oneSignalId }) { it == "player-7" }
        assertEquals("Brasil", AppConfig.getInstance().getBasicUserPerson()?.subgroup?.name)

        // Run again, it finds the id unchanged and sends nothing.
        val work = WorkManager.getInstance(started.app)
        fun updates() = work.getWorkInfosByTag(UpdateUserWorker::class.java.name).get()
        val before = updates().map { it.id }
        started.app.scheduleUserUpdate()
        awaitOnMain({ updates().filter { it.id !in before } }) { it.isNotEmpty() && it.all { update -> update.state.isFinished } }
        assertEquals(1, started.server.store().received().size)
    }
}
