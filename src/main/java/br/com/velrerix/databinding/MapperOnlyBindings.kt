package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/*
 * Bindings of the layouts that only DataBinderMapperImpl builds: no screen in the build inflates them through data
 * binding, so they find no views.
 */

/** Binding of layout/activity_login.xml. */
class ActivityLoginBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/donation_credit_card_header_item.xml. */
class DonationCreditCardHeaderItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/donation_credit_card_item.xml. */
class DonationCreditCardItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_categories_error.xml. */
class DownloadCategoriesErrorBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_categories_loading.xml. */
class DownloadCategoriesLoadingBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_folder_content_activity.xml. */
class DownloadFolderContentActivityBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_folder_content_fragment.xml. */
class DownloadFolderContentFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_home_activity.xml. */
class DownloadHomeActivityBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_rating_item.xml. */
class DownloadRatingItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_view_empty.xml. */
class DownloadViewEmptyBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_view_empty_search.xml. */
class DownloadViewEmptySearchBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/download_view_error.xml. */
class DownloadViewErrorBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_calendar_item.xml. */
class EventCalendarItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_calendar_month_item.xml. */
class EventCalendarMonthItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_calendar_view_empty_list.xml. */
class EventCalendarViewEmptyListBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_detail_time_schedule_action_item.xml. */
class EventDetailTimeScheduleActionItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_highlighted_item.xml. */
class EventHighlightedItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_home_fragment.xml. */
class EventHomeFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_home_fragment_toolbar.xml. */
class EventHomeFragmentToolbarBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_list_filter_category_item.xml. */
class EventListFilterCategoryItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_list_filter_item.xml. */
class EventListFilterItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_list_filter_one_selectable_item.xml. */
class EventListFilterOneSelectableItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_list_filter_selectable_item.xml. */
class EventListFilterSelectableItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_list_filter_toolbar.xml. */
class EventListFilterToolbarBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_regular_item.xml. */
class EventRegularItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_speaker_item.xml. */
class EventSpeakerItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_buyer_info_view_error.xml. */
class EventTicketBuyerInfoViewErrorBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_detail_buyer_info_item.xml. */
class EventTicketDetailBuyerInfoItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_detail_item.xml. */
class EventTicketDetailItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_detail_qr_code_item.xml. */
class EventTicketDetailQrCodeItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_detail_transaction_item.xml. */
class EventTicketDetailTransactionItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_purchase_info_fields_choices_view.xml. */
class EventTicketPurchaseInfoFieldsChoicesViewBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_purchase_info_fields_custom_view.xml. */
class EventTicketPurchaseInfoFieldsCustomViewBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_purchase_info_fields_edit_text.xml. */
class EventTicketPurchaseInfoFieldsEditTextBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_purchase_info_fields_edit_text_international_phone.xml. */
class EventTicketPurchaseInfoFieldsEditTextInternationalPhoneBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_purchase_info_fields_edit_text_with_date_dialog.xml. */
class EventTicketPurchaseInfoFieldsEditTextWithDateDialogBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_purchase_info_fields_upload_view.xml. */
class EventTicketPurchaseInfoFieldsUploadViewBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_purchase_pix_item.xml. */
class EventTicketPurchasePixItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_purchase_ticket_payment_item.xml. */
class EventTicketPurchaseTicketPaymentItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_ticket_type_info_item.xml. */
class EventTicketTypeInfoItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_time_schedule_action_item.xml. */
class EventTimeScheduleActionItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_time_schedule_day_item.xml. */
class EventTimeScheduleDayItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_transaction_item.xml. */
class EventTransactionItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_transaction_ticket_item.xml. */
class EventTransactionTicketItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_view_empty.xml. */
class EventViewEmptyBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_view_empty_simple.xml. */
class EventViewEmptySimpleBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_view_error.xml. */
class EventViewErrorBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/event_view_error_simple.xml. */
class EventViewErrorSimpleBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/fragment_download_list.xml. */
class FragmentDownloadListBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/fragment_home_prayer_request.xml. */
class FragmentHomePrayerRequestBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/home_activity.xml. */
class HomeActivityBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/home_content.xml. */
class HomeContentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/home_pro_contact_fragment.xml. */
class HomeProContactFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/home_pro_downloads_fragment.xml. */
class HomeProDownloadsFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/home_pro_grid_news_item.xml. */
class HomeProGridNewsItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/home_pro_horizontal_news_item.xml. */
class HomeProHorizontalNewsItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/home_pro_horizontal_news_see_more_item.xml. */
class HomeProHorizontalNewsSeeMoreItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/home_pro_live_fragment.xml. */
class HomeProLiveFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/item_bank_account.xml. */
class ItemBankAccountBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/live_detail_reaction_item.xml. */
class LiveDetailReactionItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/live_detail_video_controls.xml. */
class LiveDetailVideoControlsBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/paymentnew_billet_success_fragment.xml. */
class PaymentnewBilletSuccessFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/paymentnew_credit_card_success_fragment.xml. */
class PaymentnewCreditCardSuccessFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/paymentnew_donation_options_fragment.xml. */
class PaymentnewDonationOptionsFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/paymentnew_loading_fragment.xml. */
class PaymentnewLoadingFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/paymentnew_payment_core_fragment.xml. */
class PaymentnewPaymentCoreFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/paymentnew_payment_donation_value_fragment.xml. */
class PaymentnewPaymentDonationValueFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/paymentnew_pix_success_fragment.xml. */
class PaymentnewPixSuccessFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/preach_highlighted_home_item.xml. */
class PreachHighlightedHomeItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/preach_series_list_filter_item.xml. */
class PreachSeriesListFilterItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/preach_view_empty.xml. */
class PreachViewEmptyBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/preach_view_error.xml. */
class PreachViewErrorBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/profile_fragment.xml. */
class ProfileFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/report_cell_meeting_detail_participants_visitors_item.xml. */
class ReportCellMeetingDetailParticipantsVisitorsItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/report_cell_meeting_register_participants_visitors_accept_jesus_item.xml. */
class ReportCellMeetingRegisterParticipantsVisitorsAcceptJesusItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/search_list_item.xml. */
class SearchListItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/status_item.xml. */
class StatusItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/stepper_item.xml. */
class StepperItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)

/** Binding of layout/stepper_item_2.xml. */
class StepperItem2Binding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root)
