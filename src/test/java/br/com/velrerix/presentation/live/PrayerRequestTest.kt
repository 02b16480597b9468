/*
 * One test covers both sides of PrayerRequestActivity. With no user set, submit shows a sign-in
 * dialog whose positive button starts LoginActivity. With the store's person 1 set in AppConfig,
 * an empty submit shows field errors and no loading view, and a filled submit posts one request
 * and closes the screen.
 */
package br.com.velrerix.presentation.live

import android.content.DialogInterface
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.prayer.PrayerRequestActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StartedApp
import testing.awaitOnMain

/** Asking for prayer: a guest is sent to sign in; a signed-in person's request must be filled, then reaches the church. */
@RunWith(RobolectricTestRunner::class)
class PrayerRequestTest {

    /**
     * A fresh app and server for the test, stopped in tearDown.
     */
    private val started = StartedApp()

    @After
    fun tearDown() {
        started.stop()
    }

    @Test
    fun aGuestIsAskedToSignInAndASignedInRequestIsSent() {
        val guest = Robolectric.buildActivity(PrayerRequestActivity::class.java).setup().get()
        // No user has been set in this test yet, so submit must stop at the sign-in prompt.
        guest.findViewById<android.view.View>(R.id.submit_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Entre na sua conta para continuar.", (dialog.findViewById<android.widget.TextView>(android.R.id.message))!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's positive button must start LoginActivity. The test fails if it never
        // starts.
        started.awaitStarted(LoginActivity::class.java.name)

        // Signs in as the store's person 1, then builds a new screen so it reads that user.
        AppConfig.getInstance().setUser(Gson().fromJson(started.server.store().find("basic_user_person", 1).toString(), BasicUserPerson::class.java))
        val controller = Robolectric.buildActivity(PrayerRequestActivity::class.java).setup()
        val screen = controller.get()
        val submit = screen.findViewById<android.view.View>(R.id.submit_button)
        submit.performClick()
        // Both the description and the category report errors, so the check covers every required
        // field.
        assertEquals("Escreva seu pedido de oração", screen.findViewById<TextInputLayout>(R.id.description_layout).error.toString())
        assertEquals("Escolha uma categoria", screen.findViewById<TextInputLayout>(R.id.category_layout).error.toString())
        shadowOf(Looper.getMainLooper()).idle()
        // After the looper runs, the loading container is still GONE: a failed check never shows
        // loading.
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.view_container_load).visibility)

        // Passing false as the second argument sets the text without filtering, so no suggestion
        // popup opens.
        screen.findViewById<AutoCompleteTextView>(R.id.category_autocomplete).setText("Família", false)
        screen.findViewById<EditText>(R.id.description).setText("Pela saúde da minha avó")
        screen.findViewById<CheckBox>(R.id.whatsapp).isChecked = true
        submit.performClick()
        val sent = awaitOnMain({ started.server.store().received().lastOrNull { it.path() == "/api/v1/prayer_request/" } })
        // The body is matched exactly. The chosen category is sent as requestType "2", the user as
        // its resource path, and the ticked box as hasWhatsapp true.
        assertEquals(
            """{"user":"/api/v1/basic_user_person/1/","description":"Pela saúde da minha avó","requestType":"2","hasWhatsapp":true}""",
            sent.body(),
        )
        // A successful send finishes the screen.
        awaitOnMain({ screen.takeIf { it.isFinishing } })
        // Only the awaited request was posted, so a second send would fail here.
        assertTrue(started.server.store().received().none { it.path() == "/api/v1/prayer_request/" && it !== sent })
    }
}
