/*
 * Saves a new card when the button is tapped. It takes the card from the form, looks up the
 * current user, and saves the card for that user's id through the injected facade inside the
 * lifecycle scope. It then finishes with RESULT_OK and PARAM_CREDIT_CARD_ADDED set to true.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import creditcard.CreditCardForm
import facade.CreditCardFacade
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The form of a new card: the card typed is kept for the signed-in person through the card
 * facade (the backend keeps it masked), and the screen answers PARAM_CREDIT_CARD_ADDED.
 */
class AddCreditCardActivity : BaseActivity() {

    private val creditCardFacade: CreditCardFacade by inject()
    private val userProfile: UserProfileMapper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_credit_card)
        setupToolbar(findViewById(R.id.toolbar))
        val form = findViewById<CreditCardForm>(R.id.credit_card_form)
        findViewById<View>(R.id.add_credit_card_button).setOnClickListener {
            // When the form gives no card, the tap does nothing.
            val card = form.realCreditCard ?: return@setOnClickListener
            lifecycleScope.launch {
                // With no current user the coroutine stops, and the screen stays open without a
                // result.
                val user = userProfile.getCurrentUserData() ?: return@launch
                // The result is set only after addCreditCard returns; if it throws, the lines
                // below do not run.
                creditCardFacade.addCreditCard(user.id, card)
                setResult(RESULT_OK, Intent().putExtra("PARAM_CREDIT_CARD_ADDED", true))
                finish()
            }
        }
    }

    companion object {
        /**
         * Only builds the intent; the caller chooses how to start it and reads the result extra.
         */
        fun createIntent(activity: Activity) = Intent(activity, AddCreditCardActivity::class.java)
    }
}
