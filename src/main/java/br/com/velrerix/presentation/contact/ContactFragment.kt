/*
 * Shows a contact form whose send button passes the typed subject and message to an email app the
 * user picks, addressed to the current user's welleLix email. onCreateView inflates and stores the
 * binding, and onViewCreated then wires the button, so the binding is set before setupListeners
 * reads it. Every onResume logs a screen_view analytics event with screen_name contact_home, so
 * coming back to the screen logs it again.
 */
package br.com.velrerix.presentation.contact

import analytics.AnalyticsEventBuilder
import config.AppConfig
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.databinding.ContactBinding
import base.BaseFragment

open class ContactFragment : BaseFragment() {

    /**
     * Set in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContactBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ContactBinding.inflate(inflater)
        .apply { binding = this }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            addParam("screen_name", "contact_home")
        }.run {
            track(requireContext(), "screen_view")
        }
    }

    fun setupListeners() {
        binding.buttonSend.setOnClickListener {
            sendEmail()
        }
    }

    private val mailtoScheme = "mailto:"
    private val subjectQuery = "?subject="

    private fun sendEmail() {
        // A guest, or a person without a tertiary group, gets an empty address
        val welleLixEmail = AppConfig.getInstance().getUser()?.welleLix
            .let { if (it == null) "" else it.email }

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while recipient,
        // subject and body travel as extras.
        Intent(Intent.ACTION_SENDTO).let { intent ->
            intent.data = Uri.parse(mailtoScheme)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(welleLixEmail))
            intent.putExtra(Intent.EXTRA_SUBJECT, binding.textInputSubject.text.toString())
            intent.putExtra(Intent.EXTRA_TEXT, binding.textInputMessage.text.toString())
            startActivity(Intent.createChooser(intent, "Enviar email usando: "))
        }
    }

    companion object {
        fun newInstance() = ContactFragment()
    }
}
