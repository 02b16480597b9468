/*
 * Shows one event's details, with the event id taken from a deep-link `id` query parameter or else
 * from an int extra. It passes that id to a Koin-built view model and fills four containers with
 * fragments. A LiveData of navigation requests from the view model drives every user action. Each
 * request becomes a bottom sheet, an external intent, a launcher call, a snackbar or the ticket
 * purchase screen. Result codes from screens started here either close this one or make the view
 * model fetch again.
 */
package br.com.velrerix.presentation.event.pages.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.webkit.URLUtil
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_detail.EventContactFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventDetailFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakerInfoFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakersFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleInfoFragment
import br.com.velrerix.presentation.event.model.EventBaseModel
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import analytics.AnalyticsEventBuilder
import util.TextUtils
import br.com.velrerix.databinding.EventDetailActivityBinding
import launcher.EmailLauncher
import launcher.PhoneCallLauncher
import launcher.UrlLauncher
import launcher.WhatsAppLauncher
import utils.MessageHelper
import utils.showToast as toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewbinding.ViewBindingDelegates

class EventDetailActivity : BaseColoredStatusBarActivity() {
    private val binding: EventDetailActivityBinding by ViewBindingDelegates.bind(R.layout.event_detail_activity)

    /**
     * The id is resolved lazily, on first access to the view model. For a URI with `?id=42` the id
     * is 42. With `?id=abc`, or with no URI, the int extra is used instead, and 0 if that extra is
     * absent too.
     */
    private val viewModel: EventDetailViewModel by viewModel {
        parametersOf(
            getEventIdFromUri() ?: intent.getIntExtra(
                "com.br.velrerix.param_event_id",
                0
            )
        )
    }

    /**
     * Holds the most recently shown sheet so that the ACCESS_SITE and fallback branches can
     * dismiss it. Showing a new sheet replaces the reference without dismissing the old one.
     */
    private var currentBottomSheet: BottomSheetDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because super restores saved fragments, and those must be
        // recreated through this factory.
        supportFragmentManager.fragmentFactory = EventDetailFragmentFactory()

        super.onCreate(savedInstanceState)

        setupToolbar()

        observeNavigation()
        binding.run {
            lifecycleOwner = this@EventDetailActivity
            viewModel = this@EventDetailActivity.viewModel
        }

        // After a recreation the fragment manager restores the existing fragments itself. Adding
        // them again would put duplicates in each container.
        if (savedInstanceState == null) {
            addFragments()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen logs another screen_view.
        trackScreenView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 98: leave and show the transaction list; 99: reload the event
        when (resultCode) {
            98 -> {
                finish()
                EventTransactionListActivity.start(this)
            }
            99 -> viewModel.fetchData()
        }
        // The base class is called only after the result has been handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(this) { handleNavigation(it) }
    }

    private fun handleNavigation(navigation: EventDetailNavigation) {
        when (navigation.option) {
            EventDetailNavigationOptions.SEE_MORE_SPEAKER_INFO -> {
                currentBottomSheet = EventSpeakerInfoFragment.createInstance()
                currentBottomSheet?.show(supportFragmentManager, null)
            }

            EventDetailNavigationOptions.SEE_MORE_SCHEDULE_INFO -> {
                currentBottomSheet = EventTimeScheduleInfoFragment.newInstance()
                currentBottomSheet?.show(supportFragmentManager, null)
            }

            EventDetailNavigationOptions.ACCESS_SITE -> {
                try {
                    var siteUrl = requireNotNull(requireNotNull(navigation.payload) as? String)

                    if (!URLUtil.isNetworkUrl(siteUrl))
                        siteUrl = "https://$siteUrl"

                    Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl)).also {
                        startActivity(it)
                    }
                } catch (e: IllegalArgumentException) {
                    toast(resources.getString(R.string.event_detail_access_site_error_message))
                } catch (e: Exception) {
                    toast(resources.getString(R.string.event_detail_access_site_error_message))
                } finally {
                    // Any open sheet is dismissed whether the site opened or failed.
                    currentBottomSheet?.dismiss()
                }
            }

            EventDetailNavigationOptions.OPEN_MAP -> {
                try {
                    val geoLocation = requireNotNull(requireNotNull(navigation.payload) as? String)

                    val gmmIntentUri = Uri.parse(geoLocation)
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Restricting the intent to one package means startActivity throws when that
                    // app is missing, and the catch below turns this into a toast.
                    mapIntent.setPackage("com.google.android.apps.maps")

                    startActivity(mapIntent)
                } catch (e: Exception) {
                    toast(resources.getString(R.string.event_detail_open_map_error_message))
                }
            }

            EventDetailNavigationOptions.CALENDAR -> {
                try {
                    // The payload must be an EventDetailModel, not a String as in the URL
                    // branches.
                    val event = requireNotNull(requireNotNull(navigation.payload) as? EventDetailModel)

                    val eventIntent = Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(
                            CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                            event.startDate.getEpochMillis()
                        )
                        .putExtra(
                            CalendarContract.EXTRA_EVENT_END_TIME,
                            event.endDate.getEpochMillis()
                        )
                        .putExtra(CalendarContract.Events.TITLE, event.title)
                        .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
                        .putExtra(
                            CalendarContract.Events.AVAILABILITY,
                            CalendarContract.Events.AVAILABILITY_BUSY
                        )

                    // The location is added only when it is not empty, so the calendar app is not
                    // handed a blank location.
                    if (TextUtils.isNotEmpty(event.location))
                        eventIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)

                    startActivity(eventIntent)
                } catch (e: Exception) {
                    toast(resources.getString(R.string.event_detail_save_calendar_error_message))
                }
            }

            EventDetailNavigationOptions.ACCESS_EVENT_SITE -> {
                try {
                    // Same handling as ACCESS_SITE, except that no bottom sheet is dismissed
                    // afterwards.
                    var siteUrl = requireNotNull(requireNotNull(navigation.payload) as? String)

                    if (!URLUtil.isNetworkUrl(siteUrl))
                        siteUrl = "https://$siteUrl"

                    Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl)).also {
                        startActivity(it)
                    }
                } catch (e: IllegalArgumentException) {
                    toast(resources.getString(R.string.event_detail_access_site_error_message))
                } catch (e: Exception) {
                    toast(resources.getString(R.string.event_detail_access_site_error_message))
                }
            }

            EventDetailNavigationOptions.TICKET_PURCHASE -> {
                // The payload is not used here. The event comes from the view model's current
                // state, and any other data type counts as null.
                val eventDetail: EventBaseModel? = viewModel.state.value?.data as? EventDetailModel

                // A missing event, or an inscription status other than OPEN, shows a snackbar
                // instead of opening the purchase screen.
                if (eventDetail == null || eventDetail.inscriptionStatus != EventBaseModel.EventBaseInscriptionStatus.OPEN) {
                    MessageHelper.showMessage(
                        this,
                        binding.eventDetailCoordinatorLayoutToHoldSnackbar,
                        R.string.event_detail_tickets_not_available
                    )
                } else {
                    // The cast cannot fail because a non-null value only came from `as?
                    // EventDetailModel`. The event is handed to the view model before the purchase
                    // activity starts.
                    viewModel.passEventToPurchase((eventDetail as EventDetailModel).event)
                    EventTicketPurchaseActivity.start(this)
                }
            }

            EventDetailNavigationOptions.TICKET_PURCHASE_FAIL_USER_NOT_LOGGED_IN -> {
                MessageHelper.showMessage(
                    this,
                    binding.eventDetailCoordinatorLayoutToHoldSnackbar,
                    R.string.event_detail_user_not_logged_in
                )
            }

            EventDetailNavigationOptions.OPEN_URL -> {
                // A payload that is not a String reaches the launcher as null, and the same holds
                // for the three branches below.
                openUrl(navigation.payload as? String)
            }

            EventDetailNavigationOptions.OPEN_WHATSAPP_CHAT -> {
                openWhatsAppChat(navigation.payload as? String)
            }

            EventDetailNavigationOptions.SEND_EMAIL -> {
                sendEmail(navigation.payload as? String)
            }

            EventDetailNavigationOptions.PHONE_CALL -> {
                callPhone(navigation.payload as? String)
            }

            else -> {
                // Any other option only dismisses the current sheet, if there is one.
                currentBottomSheet?.dismiss()
            }
        }
    }

    private fun getEventIdFromUri() =
        try {
            // A missing URI or parameter gives null. A non-numeric value throws
            // NumberFormatException, which is caught and also gives null, so the extra is used.
            intent.data?.getQueryParameter("id")?.toInt()
        } catch (e: Exception) {
            null
        }

    private fun callPhone(phone: String?) {
        PhoneCallLauncher(this).launch(phone)
    }

    private fun openUrl(url: String?) {
        UrlLauncher(this).launch(url)
    }

    private fun openWhatsAppChat(phone: String?) {
        WhatsAppLauncher(this).launch(phone)
    }

    private fun sendEmail(email: String?) {
        EmailLauncher(this).launch(email)
    }

    private fun trackScreenView() {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.addParam("screen_name", "event_detail")
        // Reports the id the view model holds, which may be 0 when neither source supplied one.
        eventBuilder.addParam("content_id", viewModel.eventId)
        eventBuilder.send(this, "screen_view")
    }

    private fun addFragments() {
        // Each fragment is added in its own transaction, and every commit runs asynchronously.
        supportFragmentManager.beginTransaction()
            .add(R.id.event_detail_fragment, EventDetailFragment::class.java, Bundle()).commit()
        supportFragmentManager.beginTransaction()
            .add(R.id.event_speakers_fragment, EventSpeakersFragment::class.java, Bundle()).commit()
        supportFragmentManager.beginTransaction()
            .add(R.id.event_time_schedule_fragment, EventTimeScheduleFragment::class.java, Bundle()).commit()
        supportFragmentManager.beginTransaction()
            .add(R.id.event_contact_fragment, EventContactFragment::class.java, Bundle()).commit()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarDefault.toolbar
        setSupportActionBar(toolbar)
        // Falls back to the generic title string when no title extra was passed, as with deep
        // links.
        title = intent.getStringExtra("com.br.velrerix.param_event_title")
            ?: getString(R.string.event_detail_toolbar_title)
    }

    companion object {
        /**
         * Writes the same extra keys that the view model parameter and setupToolbar read, so
         * callers need not know them.
         */
        fun start(context: Context, eventId: Int, eventTitle: String) {
            val intent = Intent(context, EventDetailActivity::class.java)
            intent.putExtra("com.br.velrerix.param_event_id", eventId)
            intent.putExtra("com.br.velrerix.param_event_title", eventTitle)
            context.startActivity(intent)
        }
    }
}
