/*
 * Opens the contact screen with Robolectric as a menu would, types a subject and a message, taps
 * send, and inspects the chooser intent the activity starts and the mail intent inside it.
 * StartedApp owns the app and the server, and tearDown stops them. signIn replaces the signed-in
 * user with the store's person 1, optionally clearing the church group first. The tests then check
 * whether the recipient is the church's address or an empty string.
 */
package br.com.velrerix.presentation.contact

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartedApp

/** "Talk to us" as the menus open it: the e-mail typed goes to the chooser, addressed to the person's church. */
@RunWith(RobolectricTestRunner::class)
class ContactTest {

    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    /** The backend's person too, which the app's user update may bring back at any time. */
    private fun signIn(church: Boolean) {
        val store = started.server.store()
        // Clearing tertiary_group in the store as well as locally keeps the server's copy
        // consistent if the user is reloaded.
        if (!church) store.update("basic_user_person", 1, JsonObject().apply { add("tertiary_group", JsonNull.INSTANCE) })
        AppConfig.getInstance().setUser(Gson().fromJson(store.find("basic_user_person", 1).toString(), BasicUserPerson::class.java))
    }

    /** Sends the subject and message typed; the mail app's intent, as the chooser holds it. */
    private fun send(subject: String, message: String): Intent {
        // setup runs the activity through its lifecycle, so its views exist before the fields are
        // filled.
        val screen = Robolectric.buildActivity(
            ContactActivity::class.java,
            Intent(started.app, ContactActivity::class.java).putExtra("EXTRA_TITLE", "Fale conosco"),
        ).setup().get()
        assertEquals("Fale conosco", screen.title)
        screen.findViewById<EditText>(R.id.text_input_subject).setText(subject)
        screen.findViewById<EditText>(R.id.text_input_message).setText(message)
        screen.findViewById<android.view.View>(R.id.button_send).performClick()
        // The chooser is the next activity the screen started after the click.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Enviar email usando: ", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun theMessageGoesToTheChurchsEmail() {
        signIn(church = true)
        val mail = send("Visita", "Gostaria de agendar uma visita.")
        assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:"), mail.action to mail.data)
        // A church's sign-in puts its contact e-mail as the only recipient.
        assertArrayEquals(arrayOf("contato2@igreja.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Visita", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Gostaria de agendar uma visita.", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withoutAChurchTheAddressIsLeftForTheUser() {
        // Without signIn, and again with the church removed, the recipient array holds one empty
        // string.
        assertArrayEquals(arrayOf(""), send("Oi", "Olá").getStringArrayExtra(Intent.EXTRA_EMAIL))
        signIn(church = false)
        assertArrayEquals(arrayOf(""), send("Oi", "Olá").getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
