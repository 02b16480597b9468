/*
 * Turns a layout resource id and its root view into the matching ViewDataBinding subclass. A
 * static SparseIntArray maps each of 208 R.layout ids to a dense local id from 1 to 208.
 * getDataBinder looks the id up, requires the root view to carry a tag, and computes (local - 1) /
 * 50 to pick one of five createBindingsGroup methods. Each group method switches on the local id
 * and accepts only the tag "layout/<layout name>_0" for that layout. On a match it constructs the
 * binding from the DataBindingComponent and the view; any other tag throws
 * IllegalArgumentException. Unmapped ids give null.
 */
package br.com.velrerix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import br.com.velrerix.lagoinha.R;

import java.util.ArrayList;
import java.util.List;

import br.com.velrerix.databinding.ActivityBankAccountBinding;
import br.com.velrerix.databinding.DownloadCategoriesLoadingBinding;
import br.com.velrerix.databinding.DownloadViewEmptyBinding;
import br.com.velrerix.databinding.EventHighlightedItemBinding;
import br.com.velrerix.databinding.EventSpeakerInfoFragmentBinding;
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldsChoicesViewBinding;
import br.com.velrerix.databinding.EventTimeScheduleActionItemBinding;
import br.com.velrerix.databinding.ItemFeelingBinding;
import br.com.velrerix.databinding.HomeProDonationsFragmentBinding;
import br.com.velrerix.databinding.HomeProLiveFragmentBinding;
import br.com.velrerix.databinding.LiveChannelItemBinding;
import br.com.velrerix.databinding.PaymentnewCreditCardSuccessFragmentBinding;
import br.com.velrerix.databinding.PreachHomeActivityBinding;
import br.com.velrerix.databinding.PreachSeriesListFilterItemBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterActivityBinding;
import br.com.velrerix.databinding.SmallGroupStarComponentFragmentBinding;
import br.com.velrerix.databinding.DownloadDetailActivityBinding;
import br.com.velrerix.databinding.DownloadViewEmptySearchBinding;
import br.com.velrerix.databinding.EventHomeActivityBinding;
import br.com.velrerix.databinding.EventSpeakerItemBinding;
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldsCustomViewBinding;
import br.com.velrerix.databinding.EventTimeScheduleDayItemBinding;
import br.com.velrerix.databinding.FeelingDialogBinding;
import br.com.velrerix.databinding.FragmentNewsBinding;
import br.com.velrerix.databinding.HomeProNewsFragmentBinding;
import br.com.velrerix.databinding.LiveHomeFragmentBinding;
import br.com.velrerix.databinding.ActivityLoginBinding;
import br.com.velrerix.databinding.PaymentnewDonationOptionsFragmentBinding;
import br.com.velrerix.databinding.PreachHomeBinding;
import br.com.velrerix.databinding.PreachSeriesListFragmentBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterAddMemberActivityBinding;
import br.com.velrerix.databinding.SmallGroupTagBinding;
import br.com.velrerix.databinding.DownloadFolderContentActivityBinding;
import br.com.velrerix.databinding.DownloadViewErrorBinding;
import br.com.velrerix.databinding.EventHomeFragmentBinding;
import br.com.velrerix.databinding.EventSpeakersFragmentBinding;
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldsEditTextBinding;
import br.com.velrerix.databinding.FragmentEventTimeScheduleBinding;
import br.com.velrerix.databinding.FeelingPrayDialogBinding;
import br.com.velrerix.databinding.TermsOfUseFragmentBinding;
import br.com.velrerix.databinding.HomeProRadioBinding;
import br.com.velrerix.databinding.LiveTransmissionItemBinding;
import br.com.velrerix.databinding.TermsOfUseActivityComponent;
import br.com.velrerix.databinding.PaymentnewLoadingFragmentBinding;
import br.com.velrerix.databinding.PreachCompactItemBinding;
import br.com.velrerix.databinding.PreachSeriesListItemBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterObservationsBinding;
import br.com.velrerix.databinding.SmallGroupTagComponentItemBinding;
import br.com.velrerix.databinding.DownloadFolderContentFragmentBinding;
import br.com.velrerix.databinding.EventCalendarActivityBinding;
import br.com.velrerix.databinding.EventHomeFragmentToolbarBinding;
import br.com.velrerix.databinding.EventTicketBuyerInfoViewErrorBinding;
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldsEditTextInternationalPhoneBinding;
import br.com.velrerix.databinding.FragmentEventTimeScheduleInfoBinding;
import br.com.velrerix.databinding.FeelingSuccessDialogBinding;
import br.com.velrerix.databinding.HomeActivityBinding;
import br.com.velrerix.databinding.ItemBankAccountBinding;
import br.com.velrerix.databinding.LoadStateItemBinding;
import br.com.velrerix.databinding.BaseLayoutBinding;
import br.com.velrerix.databinding.PaymentnewPaymentCoreFragmentBinding;
import br.com.velrerix.databinding.FragmentPreachListBinding;
import br.com.velrerix.databinding.PreachSeriesSearchFragmentBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterParticipantsBinding;
import br.com.velrerix.databinding.StatusItemBinding;
import br.com.velrerix.databinding.ItemDownloadFolderBinding;
import br.com.velrerix.databinding.FragmentEventCalendarBinding;
import br.com.velrerix.databinding.EventListActivityBinding;
import br.com.velrerix.databinding.EventTicketDetailBuyerInfoItemBinding;
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldsEditTextWithDateDialogBinding;
import br.com.velrerix.databinding.EventTransactionItemBinding;
import br.com.velrerix.databinding.FeelingTestimonyDialogBinding;
import br.com.velrerix.databinding.HomeContentBinding;
import br.com.velrerix.databinding.ItemTermsOfUserBinding;
import br.com.velrerix.databinding.MaterialCellActivityBinding;
import br.com.velrerix.databinding.ScreenComponent;
import br.com.velrerix.databinding.PaymentnewPaymentDonationValueFragmentBinding;
import br.com.velrerix.databinding.PreachItemBinding;
import br.com.velrerix.databinding.PreachViewEmptyBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterParticipantsVisitorsAcceptJesusItemBinding;
import br.com.velrerix.databinding.StepperItem2Binding;
import br.com.velrerix.databinding.DownloadFolderListFragmentBinding;
import br.com.velrerix.databinding.EventCalendarItemBinding;
import br.com.velrerix.databinding.EventListFilterActivityBinding;
import br.com.velrerix.databinding.EventTicketDetailBinding;
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldsUploadViewBinding;
import br.com.velrerix.databinding.EventTransactionListActivityBinding;
import br.com.velrerix.databinding.ContactBinding;
import br.com.velrerix.databinding.HomeMainBinding;
import br.com.velrerix.databinding.LiveDetailAcceptJesusBinding;
import br.com.velrerix.databinding.MaterialCellDetailActivityBinding;
import br.com.velrerix.databinding.FragmentBibleBinding;
import br.com.velrerix.databinding.FragmentPaymentBinding;
import br.com.velrerix.databinding.PreachSearchActivityBinding;
import br.com.velrerix.databinding.PreachViewErrorBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterParticipantsVisitorsItemBinding;
import br.com.velrerix.databinding.StepperItemBinding;
import br.com.velrerix.databinding.DownloadHomeActivityBinding;
import br.com.velrerix.databinding.EventCalendarMonthItemBinding;
import br.com.velrerix.databinding.EventListFilterCategoryItemBinding;
import br.com.velrerix.databinding.EventTicketDetailItemBinding;
import br.com.velrerix.databinding.EventTicketPurchasePaymentBinding;
import br.com.velrerix.databinding.EventTransactionTicketItemBinding;
import br.com.velrerix.databinding.FragmentDonationInfoBinding;
import br.com.velrerix.databinding.HomeProActivityBinding;
import br.com.velrerix.databinding.LiveDetailActivityBinding;
import br.com.velrerix.databinding.MaterialCellListItemBinding;
import br.com.velrerix.databinding.ChooseWelleLixActivityBinding;
import br.com.velrerix.databinding.PaymentnewPixSuccessFragmentBinding;
import br.com.velrerix.databinding.PreachSeriesDetailActivityBinding;
import br.com.velrerix.databinding.PreachViewLoadBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterSearchMemberActivityBinding;
import br.com.velrerix.databinding.ToolbarDefaultBinding;
import br.com.velrerix.databinding.DownloadHomeBinding;
import br.com.velrerix.databinding.EventCalendarViewEmptyListBinding;
import br.com.velrerix.databinding.EventListFilterItemBinding;
import br.com.velrerix.databinding.EventTicketDetailQrCodeItemBinding;
import br.com.velrerix.databinding.EventTicketPurchasePixItemBinding;
import br.com.velrerix.databinding.EventViewEmptyBinding;
import br.com.velrerix.databinding.PaymentOptionsBinding;
import br.com.velrerix.databinding.HomeProContactFragmentBinding;
import br.com.velrerix.databinding.FragmentLiveDetailAskForPrayerBinding;
import br.com.velrerix.databinding.NewsDetailBinding;
import br.com.velrerix.databinding.ItemTertiaryGroupBinding;
import br.com.velrerix.databinding.PreachDetailComponent;
import br.com.velrerix.databinding.PreachSeriesDetailBinding;
import br.com.velrerix.databinding.ProfileFragmentBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterSearchMemberItemBinding;
import br.com.velrerix.databinding.ToolbarWithInsetStartBinding;
import br.com.velrerix.databinding.DownloadListBinding;
import br.com.velrerix.databinding.FragmentEventContactBinding;
import br.com.velrerix.databinding.EventListFilterOneSelectableItemBinding;
import br.com.velrerix.databinding.EventTicketDetailDialogBinding;
import br.com.velrerix.databinding.EventTicketPurchaseSelectTicketsBinding;
import br.com.velrerix.databinding.EventViewEmptySimpleBinding;
import br.com.velrerix.databinding.InfoValueBinding;
import br.com.velrerix.databinding.HomeProDownloadsFragmentBinding;
import br.com.velrerix.databinding.LiveDetailDonationBinding;
import br.com.velrerix.databinding.NewsItemBinding;
import br.com.velrerix.databinding.DashboardCellActivityBinding2;
import br.com.velrerix.databinding.PreachDetailAudioBinding;
import br.com.velrerix.databinding.PreachSeriesFilterBinding;
import br.com.velrerix.databinding.ReportCellMeetingActivityBinding;
import br.com.velrerix.databinding.ReportCellMeetingRegisterVisitorsBinding;
import br.com.velrerix.databinding.ViewEmptyBinding;
import br.com.velrerix.databinding.DownloadListItemBinding;
import br.com.velrerix.databinding.EventDetailActivityBinding;
import br.com.velrerix.databinding.EventListFilterSelectableItemBinding;
import br.com.velrerix.databinding.EventTicketDetailTransactionItemBinding;
import br.com.velrerix.databinding.FragmentEventTicketPurchaseTicketInfoBinding;
import br.com.velrerix.databinding.EventViewErrorBinding;
import br.com.velrerix.databinding.FragmentDonationsBinding;
import br.com.velrerix.databinding.HomeProBinding;
import br.com.velrerix.databinding.DonationPaymentOptionBinding;
import br.com.velrerix.databinding.PageStateItemBinding;
import br.com.velrerix.databinding.DashboardCellItemBinding;
import br.com.velrerix.databinding.PreachDetailBinding;
import br.com.velrerix.databinding.PreachSeriesFilterSelectableItemBinding;
import br.com.velrerix.databinding.ReportCellMeetingCancelActivityBinding;
import br.com.velrerix.databinding.SearchBinding;
import br.com.velrerix.databinding.ViewEmptyCentralizedBinding;
import br.com.velrerix.databinding.DownloadListCardItemBinding;
import br.com.velrerix.databinding.FragmentEventDetailBinding;
import br.com.velrerix.databinding.EventListFilterToolbarBinding;
import br.com.velrerix.databinding.EventTransactionTicketsBinding;
import br.com.velrerix.databinding.EventTicketPurchaseTicketPaymentItemBinding;
import br.com.velrerix.databinding.EventViewErrorSimpleBinding;
import br.com.velrerix.databinding.FragmentDownloadLimitBinding;
import br.com.velrerix.databinding.HomeProGridNewsItemBinding;
import br.com.velrerix.databinding.FragmentLiveDetailHomeBinding;
import br.com.velrerix.databinding.PaymentnewBilletSuccessFragmentBinding;
import br.com.velrerix.databinding.DonationCreditCardHeaderItemBinding;
import br.com.velrerix.databinding.PreachDetailTextBinding;
import br.com.velrerix.databinding.PreachSeriesHighlightedItemBinding;
import br.com.velrerix.databinding.ReportCellMeetingDetailActivityBinding;
import br.com.velrerix.databinding.SearchListItemBinding;
import br.com.velrerix.databinding.ViewErrorWithBindingBinding;
import br.com.velrerix.databinding.DownloadRatingItemBinding;
import br.com.velrerix.databinding.EventDetailTimeScheduleActionItemBinding;
import br.com.velrerix.databinding.FragmentEventListBinding;
import br.com.velrerix.databinding.EventTicketPurchaseActivityBinding;
import br.com.velrerix.databinding.EventTicketTypeInfoItemBinding;
import br.com.velrerix.databinding.FeelingContentDialogBinding;
import br.com.velrerix.databinding.FragmentDownloadListBinding;
import br.com.velrerix.databinding.HomeProHorizontalNewsItemBinding;
import br.com.velrerix.databinding.LiveDetailReactionItemBinding;
import br.com.velrerix.databinding.PaymentnewCreditCardHeaderItemBinding;
import br.com.velrerix.databinding.DonationCreditCardItemBinding;
import br.com.velrerix.databinding.PreachFilterActivityBinding;
import br.com.velrerix.databinding.PreachSeriesHighlightedListBinding;
import br.com.velrerix.databinding.ReportCellMeetingDetailParticipantsVisitorsItemBinding;
import br.com.velrerix.databinding.ShareBottomBinding;
import br.com.velrerix.databinding.ViewErrorBinding;
import br.com.velrerix.databinding.DownloadSearchBinding;
import br.com.velrerix.databinding.EventHighlightedBinding;
import br.com.velrerix.databinding.EventRegularItemBinding;
import br.com.velrerix.databinding.EventTicketPurchaseSuccessBinding;
import br.com.velrerix.databinding.ItemEventTicketBinding;
import br.com.velrerix.databinding.FeelingGoodDialogBinding;
import br.com.velrerix.databinding.FragmentHomePrayerRequestBinding;
import br.com.velrerix.databinding.HomeProHorizontalNewsSeeMoreItemBinding;
import br.com.velrerix.databinding.LiveDetailVideoControlsBinding;
import br.com.velrerix.databinding.PaymentnewCreditCardItemBinding;
import br.com.velrerix.databinding.DownloadCategoriesErrorBinding;
import br.com.velrerix.databinding.PreachHighlightedHomeItemBinding;
import br.com.velrerix.databinding.PreachSeriesListAlternativeItemBinding;
import br.com.velrerix.databinding.ReportCellMeetingItemBinding;
import br.com.velrerix.databinding.SmallGroupStarBinding;
import br.com.velrerix.databinding.ViewLoadBinding;

/**
 * Holds no per-instance state: every field is static, so all instances share the one lookup table
 * and give the same result for the same arguments. The constants, the puts in the static block and
 * the cases in the five group methods must stay in step. A constant's value alone decides which
 * group method getDataBinder calls, while the case label only works if it sits in that method.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because getDataBinder reads the 0 that SparseIntArray.get returns for a
   * missing key as "no mapping". A layout given 0 could not be told apart from an unknown one.
   * Local id 1 gives (1 - 1) / 50 = 0, so activity_bank_account is built in createBindingsGroup1.
   */
  private static final int LAYOUT_ACTIVITYBANKACCOUNT = 1;

  /**
   * The constants follow the alphabetical order of their layout names, from activity_bank_account
   * at 1 down to view_load at 208. If that order is kept, a layout inserted mid-list renumbers
   * every later constant. Any constant that then crosses a multiple of 50 also has its case moved
   * into the next group method's switch.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  /**
   * Each constant is used twice: as the value stored by one put in the static block, and as one
   * case label in a group method. Changing the value updates both uses, but the case stays in
   * whichever method it is written in, so the arithmetic and the placement can drift apart.
   */
  private static final int LAYOUT_ACTIVITYTERMSOFUSE = 3;

  /**
   * base_layout gets 4 and base_layout_no_toolbar gets 5. They are separate entries with separate
   * tags, so a view tagged for one of them fails the tag test of the other.
   */
  private static final int LAYOUT_BASELAYOUT = 4;

  /**
   * 5 follows 4 because base_layout is a prefix of base_layout_no_toolbar, and in sort order a
   * shorter prefix comes first. The same rule places stepper_item (200) before stepper_item_2
   * (201) and view_error (206) before view_error_binding (207).
   */
  private static final int LAYOUT_BASELAYOUTNOTOOLBAR = 5;

  /**
   * Local id 6 routes as (6 - 1) / 50 = 0. Every id from 1 to 50 gives 0 under integer division.
   */
  private static final int LAYOUT_BIBLEFRAGMENT = 6;

  private static final int LAYOUT_CHOOSETERTIARYGROUPACTIVITY = 7;

  /**
   * choose_tertiary_group_item at 8 is a separate entry from the activity at 7. The two layout
   * names differ only in their last word, so their tag literals differ in the same place.
   */
  private static final int LAYOUT_CHOOSETERTIARYGROUPITEM = 8;

  /**
   * 9 and 10 are dashboard_cell_activity and dashboard_cell_item. Both resolve to
   * createBindingsGroup1, and the two donation_credit_card_* ids follow at 11 and 12.
   */
  private static final int LAYOUT_DASHBOARDCELLACTIVITY = 9;

  private static final int LAYOUT_DASHBOARDCELLITEM = 10;

  /**
   * donation_credit_card_header_item and donation_credit_card_item (11 and 12) are separate from
   * paymentnew_credit_card_header_item and paymentnew_credit_card_item (142 and 143). The donation
   * pair is built in createBindingsGroup1, since (11 - 1) / 50 = 0. The paymentnew pair is built
   * in createBindingsGroup3, since (142 - 1) / 50 = 2.
   */
  private static final int LAYOUT_DONATIONCREDITCARDHEADERITEM = 11;

  private static final int LAYOUT_DONATIONCREDITCARDITEM = 12;

  /**
   * Adjacent ids share a group method except across the 50, 100, 150 and 200 boundaries. So 13 and
   * 14 both go to createBindingsGroup1, while 50 and 51 go to different methods.
   */
  private static final int LAYOUT_DOWNLOADCATEGORIESERROR = 13;

  private static final int LAYOUT_DOWNLOADCATEGORIESLOADING = 14;

  /**
   * The download_* run covers every id from 13 to 29. All of them are in group 1, because 29 gives
   * (29 - 1) / 50 = 0.
   */
  private static final int LAYOUT_DOWNLOADDETAILACTIVITY = 15;

  private static final int LAYOUT_DOWNLOADFOLDERCONTENTACTIVITY = 16;

  /**
   * download_folder_content_activity (16) and download_folder_content_fragment (17) share every
   * word but the last. Each still has its own put, its own case and its own tag literal.
   */
  private static final int LAYOUT_DOWNLOADFOLDERCONTENTFRAGMENT = 17;

  private static final int LAYOUT_DOWNLOADFOLDERITEM = 18;

  private static final int LAYOUT_DOWNLOADFOLDERLISTFRAGMENT = 19;

  private static final int LAYOUT_DOWNLOADHOMEACTIVITY = 20;

  private static final int LAYOUT_DOWNLOADHOMEFRAGMENT = 21;

  private static final int LAYOUT_DOWNLOADLISTFRAGMENT = 22;

  private static final int LAYOUT_DOWNLOADLISTITEM = 23;

  /**
   * 24 is download_list_item_resumed, which sorts right after download_list_item at 23. The tag
   * check tells them apart, since "layout/download_list_item_0" does not equal
   * "layout/download_list_item_resumed_0".
   */
  private static final int LAYOUT_DOWNLOADLISTITEMRESUMED = 24;

  private static final int LAYOUT_DOWNLOADRATINGITEM = 25;

  /**
   * 26, download_search_fragment, gives (26 - 1) / 50 = 0. search_fragment at 192 is an unrelated
   * entry handled in group 4.
   */
  private static final int LAYOUT_DOWNLOADSEARCHFRAGMENT = 26;

  /**
   * 27 and 28 are download_view_empty and download_view_empty_search. event_view_empty (86),
   * preach_view_empty (174) and view_empty (204) are further, independent entries, each with its
   * own constant, tag and binding class.
   */
  private static final int LAYOUT_DOWNLOADVIEWEMPTY = 27;

  private static final int LAYOUT_DOWNLOADVIEWEMPTYSEARCH = 28;

  private static final int LAYOUT_DOWNLOADVIEWERROR = 29;

  /**
   * Local id 30 gives (30 - 1) / 50 = 0, so it goes to group 1, like every event_calendar_*
   * constant from 30 to 34.
   */
  private static final int LAYOUT_EVENTCALENDARACTIVITY = 30;

  /**
   * event_calendar_fragment is 31 only because of its sort position after event_calendar_activity.
   * No number is derived from another, and each layout's id is fixed by where its name falls in
   * the list.
   */
  private static final int LAYOUT_EVENTCALENDARFRAGMENT = 31;

  private static final int LAYOUT_EVENTCALENDARITEM = 32;

  private static final int LAYOUT_EVENTCALENDARMONTHITEM = 33;

  private static final int LAYOUT_EVENTCALENDARVIEWEMPTYLIST = 34;

  /**
   * 35, event_contact_fragment, is separate from fragment_contact at 97. The words are the same
   * but in a different order, so the tags, cases and group methods (1 and 2) all differ.
   */
  private static final int LAYOUT_EVENTCONTACTFRAGMENT = 35;

  private static final int LAYOUT_EVENTDETAILACTIVITY = 36;

  private static final int LAYOUT_EVENTDETAILFRAGMENT = 37;

  /**
   * 38 is event_detail_time_schedule_action_item, distinct from event_time_schedule_action_item at
   * 79. They are built by different group methods, 1 and 2, and check different tags.
   */
  private static final int LAYOUT_EVENTDETAILTIMESCHEDULEACTIONITEM = 38;

  /**
   * 39 and 40 are the highlighted fragment and item, and both still route to group 1.
   * event_regular_item at 52, by contrast, routes to group 2: (52 - 1) / 50 = 1.
   */
  private static final int LAYOUT_EVENTHIGHLIGHTEDFRAGMENT = 39;

  private static final int LAYOUT_EVENTHIGHLIGHTEDITEM = 40;

  /**
   * 41 to 43 are event_home_activity, event_home_fragment and event_home_fragment_toolbar. The
   * toolbar layout is its own entry with its own tag, not part of the fragment's case.
   */
  private static final int LAYOUT_EVENTHOMEACTIVITY = 41;

  private static final int LAYOUT_EVENTHOMEFRAGMENT = 42;

  private static final int LAYOUT_EVENTHOMEFRAGMENTTOOLBAR = 43;

  /**
   * 44 and 45, event_list_activity and event_list_filter_activity, are separate cases even though
   * both names start with "event_list_".
   */
  private static final int LAYOUT_EVENTLISTACTIVITY = 44;

  private static final int LAYOUT_EVENTLISTFILTERACTIVITY = 45;

  private static final int LAYOUT_EVENTLISTFILTERCATEGORYITEM = 46;

  private static final int LAYOUT_EVENTLISTFILTERITEM = 47;

  private static final int LAYOUT_EVENTLISTFILTERONESELECTABLEITEM = 48;

  private static final int LAYOUT_EVENTLISTFILTERSELECTABLEITEM = 49;

  /**
   * 50 is the last id handled by createBindingsGroup1: (50 - 1) / 50 = 0, while 51 gives (51 - 1)
   * / 50 = 1. Renumbering across this line without moving the case would make getDataBinder call a
   * group whose switch lacks the case, and that call returns null instead of a binding.
   */
  private static final int LAYOUT_EVENTLISTFILTERTOOLBAR = 50;

  private static final int LAYOUT_EVENTLISTFRAGMENT = 51;

  /**
   * 52 gives (52 - 1) / 50 = 1 with a remainder of 1, which integer division discards.
   */
  private static final int LAYOUT_EVENTREGULARITEM = 52;

  /**
   * 53 to 55 are the speaker layouts. event_speaker_item (54) precedes event_speakers_fragment
   * (55) because "_" sorts before "s".
   */
  private static final int LAYOUT_EVENTSPEAKERINFOFRAGMENT = 53;

  private static final int LAYOUT_EVENTSPEAKERITEM = 54;

  private static final int LAYOUT_EVENTSPEAKERSFRAGMENT = 55;

  /**
   * event_ticket_buyer_info_view_error at 56 sorts before the event_ticket_detail_* layouts (57 to
   * 63) because "buyer" precedes "detail".
   */
  private static final int LAYOUT_EVENTTICKETBUYERINFOVIEWERROR = 56;

  private static final int LAYOUT_EVENTTICKETDETAILBUYERINFOITEM = 57;

  private static final int LAYOUT_EVENTTICKETDETAILFRAGMENT = 58;

  private static final int LAYOUT_EVENTTICKETDETAILITEM = 59;

  private static final int LAYOUT_EVENTTICKETDETAILQRCODEITEM = 60;

  /**
   * 61 is event_ticket_detail_qr_code_solo_item, sorted after event_ticket_detail_qr_code_item at
   * 60. Both route to group 2, since (60 - 1) / 50 = 1 and (61 - 1) / 50 = 1.
   */
  private static final int LAYOUT_EVENTTICKETDETAILQRCODESOLOITEM = 61;

  private static final int LAYOUT_EVENTTICKETDETAILTRANSACTIONITEM = 62;

  private static final int LAYOUT_EVENTTICKETDETAILVIEWPAGER = 63;

  /**
   * 64 is event_ticket_purchase_activity. The event_ticket_purchase_* layouts run from 64 to 76,
   * all in createBindingsGroup2.
   */
  private static final int LAYOUT_EVENTTICKETPURCHASEACTIVITY = 64;

  private static final int LAYOUT_EVENTTICKETPURCHASEBILLETITEM = 65;

  private static final int LAYOUT_EVENTTICKETPURCHASEINFOFIELDSCHOICESVIEW = 66;

  private static final int LAYOUT_EVENTTICKETPURCHASEINFOFIELDSCUSTOMVIEW = 67;

  /**
   * 68 to 70 are three edit-text info-field layouts whose tags differ only after "edit_text". A
   * view inflated from the international-phone layout has to be passed with
   * R.layout.event_ticket_purchase_info_fields_edit_text_international_phone, or its tag fails the
   * case it lands in.
   */
  private static final int LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXT = 68;

  private static final int LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXTINTERNATIONALPHONE = 69;

  private static final int LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXTWITHDATEDIALOG = 70;

  private static final int LAYOUT_EVENTTICKETPURCHASEINFOFIELDSUPLOADVIEW = 71;

  private static final int LAYOUT_EVENTTICKETPURCHASEPAYMENTFRAGMENT = 72;

  private static final int LAYOUT_EVENTTICKETPURCHASEPIXITEM = 73;

  private static final int LAYOUT_EVENTTICKETPURCHASESELECTTICKETSFRAGMENT = 74;

  /**
   * 75 is mid-group: (75 - 1) / 50 = 1, with integer division dropping the fraction of 74 / 50.
   */
  private static final int LAYOUT_EVENTTICKETPURCHASETICKETINFOFRAGMENT = 75;

  private static final int LAYOUT_EVENTTICKETPURCHASETICKETPAYMENTITEM = 76;

  private static final int LAYOUT_EVENTTICKETTYPEINFOITEM = 77;

  /**
   * 78, event_ticket_type_item, sorts after event_ticket_type_info_item at 77 because "info"
   * precedes "item".
   */
  private static final int LAYOUT_EVENTTICKETTYPEITEM = 78;

  /**
   * 79 to 82 are the time-schedule action item, day item, fragment and info fragment, in the order
   * action, day, fragment, info. All four are in group 2.
   */
  private static final int LAYOUT_EVENTTIMESCHEDULEACTIONITEM = 79;

  private static final int LAYOUT_EVENTTIMESCHEDULEDAYITEM = 80;

  private static final int LAYOUT_EVENTTIMESCHEDULEFRAGMENT = 81;

  private static final int LAYOUT_EVENTTIMESCHEDULEINFOFRAGMENT = 82;

  private static final int LAYOUT_EVENTTRANSACTIONITEM = 83;

  private static final int LAYOUT_EVENTTRANSACTIONLISTACTIVITY = 84;

  private static final int LAYOUT_EVENTTRANSACTIONTICKETITEM = 85;

  /**
   * 86 to 89 give an empty layout and an error layout, each in a plain form and a _simple form.
   * Each form has its own tag and binding class, so the plain and simple variants are not
   * interchangeable at lookup time.
   */
  private static final int LAYOUT_EVENTVIEWEMPTY = 86;

  private static final int LAYOUT_EVENTVIEWEMPTYSIMPLE = 87;

  private static final int LAYOUT_EVENTVIEWERROR = 88;

  private static final int LAYOUT_EVENTVIEWERRORSIMPLE = 89;

  /**
   * 90 to 96 are the feeling_* layouts, all in group 2, since (90 - 1) / 50 and (96 - 1) / 50 both
   * equal 1.
   */
  private static final int LAYOUT_FEELINGCONTENTDIALOG = 90;

  private static final int LAYOUT_FEELINGGOODDIALOG = 91;

  private static final int LAYOUT_FEELINGITEM = 92;

  private static final int LAYOUT_FEELINGMAINDIALOG = 93;

  private static final int LAYOUT_FEELINGPRAYDIALOG = 94;

  private static final int LAYOUT_FEELINGSUCCESSDIALOG = 95;

  private static final int LAYOUT_FEELINGTESTIMONYDIALOG = 96;

  private static final int LAYOUT_FRAGMENTCONTACT = 97;

  /**
   * 98 and 99, fragment_donation_info and fragment_donation_payment_options, route to group 2
   * together with fragment_donation_value at 100.
   */
  private static final int LAYOUT_FRAGMENTDONATIONINFO = 98;

  private static final int LAYOUT_FRAGMENTDONATIONPAYMENTOPTIONS = 99;

  private static final int LAYOUT_FRAGMENTDONATIONVALUE = 100;

  /**
   * 101 is the first id for createBindingsGroup3: (101 - 1) / 50 = 2 exactly. So
   * fragment_donations lands in group 3, while fragment_donation_value at 100 stays in group 2,
   * though their names differ by one letter.
   */
  private static final int LAYOUT_FRAGMENTDONATIONS = 101;

  /**
   * 102 and 103 are fragment_download_limit and fragment_download_list. Both go to
   * createBindingsGroup3, since (102 - 1) / 50 = 2 and (103 - 1) / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTDOWNLOADLIMIT = 102;

  private static final int LAYOUT_FRAGMENTDOWNLOADLIST = 103;

  private static final int LAYOUT_FRAGMENTHOMEPRAYERREQUEST = 104;

  /**
   * 105, fragment_home_pro_donations, is separate from the home_pro_* layouts at 111 to 120. Its
   * "fragment_" prefix sorts it into the fragment_* run.
   */
  private static final int LAYOUT_FRAGMENTHOMEPRODONATIONS = 105;

  private static final int LAYOUT_FRAGMENTNEWS = 106;

  private static final int LAYOUT_FRAGMENTTERMSOFUSE = 107;

  /**
   * 108, home_activity, comes after the fragment_* block because "h" follows "f". Every home_* and
   * home_pro_* constant from 108 to 120 routes to group 3.
   */
  private static final int LAYOUT_HOMEACTIVITY = 108;

  /**
   * 109 home_content and 110 home_main_fragment sit between home_activity (108) and
   * home_pro_activity (111) in sort order.
   */
  private static final int LAYOUT_HOMECONTENT = 109;

  private static final int LAYOUT_HOMEMAINFRAGMENT = 110;

  private static final int LAYOUT_HOMEPROACTIVITY = 111;

  private static final int LAYOUT_HOMEPROCONTACTFRAGMENT = 112;

  private static final int LAYOUT_HOMEPRODOWNLOADSFRAGMENT = 113;

  private static final int LAYOUT_HOMEPROFRAGMENT = 114;

  private static final int LAYOUT_HOMEPROGRIDNEWSITEM = 115;

  private static final int LAYOUT_HOMEPROHORIZONTALNEWSITEM = 116;

  private static final int LAYOUT_HOMEPROHORIZONTALNEWSSEEMOREITEM = 117;

  private static final int LAYOUT_HOMEPROLIVEFRAGMENT = 118;

  private static final int LAYOUT_HOMEPRONEWSFRAGMENT = 119;

  /**
   * 120 gives (120 - 1) / 50 = 2, so home_pro_radio_fragment is created in createBindingsGroup3.
   */
  private static final int LAYOUT_HOMEPRORADIOFRAGMENT = 120;

  /**
   * 121 and 122, item_bank_account and item_terms_of_user, start with "item_", while most item
   * layouts here end with "_item". The sort therefore puts them right after the home_* block.
   * item_bank_account is unrelated to activity_bank_account at 1.
   */
  private static final int LAYOUT_ITEMBANKACCOUNT = 121;

  private static final int LAYOUT_ITEMTERMSOFUSER = 122;

  /**
   * 123 to 130 are the live_detail_* layouts. "accept" sorts before "activity" because "c"
   * precedes "t", so the accept_jesus fragment takes 123 and the activity 124.
   */
  private static final int LAYOUT_LIVEDETAILACCEPTJESUSFRAGMENT = 123;

  private static final int LAYOUT_LIVEDETAILACTIVITY = 124;

  private static final int LAYOUT_LIVEDETAILASKFORPRAYERFRAGMENT = 125;

  private static final int LAYOUT_LIVEDETAILDONATIONFRAGMENT = 126;

  /**
   * 127, live_detail_donation_type_item, follows live_detail_donation_fragment at 126 because
   * "fragment" sorts before "type".
   */
  private static final int LAYOUT_LIVEDETAILDONATIONTYPEITEM = 127;

  private static final int LAYOUT_LIVEDETAILHOMEFRAGMENT = 128;

  private static final int LAYOUT_LIVEDETAILREACTIONITEM = 129;

  private static final int LAYOUT_LIVEDETAILVIDEOCONTROLS = 130;

  /**
   * 131 to 133 are the live_home_* channel item, fragment and transmission item, all in group 3.
   */
  private static final int LAYOUT_LIVEHOMECHANNELITEM = 131;

  private static final int LAYOUT_LIVEHOMEFRAGMENT = 132;

  private static final int LAYOUT_LIVEHOMETRANSMISSIONITEM = 133;

  /**
   * 134, load_state_item, is separate from page_state_item at 140. Both are handled in group 3.
   */
  private static final int LAYOUT_LOADSTATEITEM = 134;

  /**
   * 135 to 137 are the material_cell_* layouts; 137 gives (137 - 1) / 50 = 2.
   */
  private static final int LAYOUT_MATERIALCELLACTIVITY = 135;

  private static final int LAYOUT_MATERIALCELLDETAILACTIVITY = 136;

  private static final int LAYOUT_MATERIALCELLITEM = 137;

  private static final int LAYOUT_NEWSDETAILFRAGMENT = 138;

  private static final int LAYOUT_NEWSITEM = 139;

  /**
   * 141 to 150 are the paymentnew_* layouts. 150 is the last id of createBindingsGroup3, since
   * (150 - 1) / 50 = 2, while 151 gives 3.
   */
  private static final int LAYOUT_PAGESTATEITEM = 140;

  private static final int LAYOUT_PAYMENTNEWBILLETSUCCESSFRAGMENT = 141;

  private static final int LAYOUT_PAYMENTNEWCREDITCARDHEADERITEM = 142;

  private static final int LAYOUT_PAYMENTNEWCREDITCARDITEM = 143;

  private static final int LAYOUT_PAYMENTNEWCREDITCARDSUCCESSFRAGMENT = 144;

  private static final int LAYOUT_PAYMENTNEWDONATIONOPTIONSFRAGMENT = 145;

  private static final int LAYOUT_PAYMENTNEWLOADINGFRAGMENT = 146;

  private static final int LAYOUT_PAYMENTNEWPAYMENTCOREFRAGMENT = 147;

  private static final int LAYOUT_PAYMENTNEWPAYMENTDONATIONVALUEFRAGMENT = 148;

  private static final int LAYOUT_PAYMENTNEWPAYMENTFRAGMENT = 149;

  private static final int LAYOUT_PAYMENTNEWPIXSUCCESSFRAGMENT = 150;

  /**
   * 151 opens createBindingsGroup4: (151 - 1) / 50 = 3 exactly.
   */
  private static final int LAYOUT_PREACHDETAILACTIVITY = 151;

  /**
   * 152 to 154 are the preach_detail_* audio, plain and text fragments. They route like 151 to
   * index 3.
   */
  private static final int LAYOUT_PREACHDETAILAUDIOFRAGMENT = 152;

  private static final int LAYOUT_PREACHDETAILFRAGMENT = 153;

  private static final int LAYOUT_PREACHDETAILTEXTFRAGMENT = 154;

  private static final int LAYOUT_PREACHFILTERACTIVITY = 155;

  private static final int LAYOUT_PREACHHIGHLIGHTEDHOMEITEM = 156;

  private static final int LAYOUT_PREACHHOMEACTIVITY = 157;

  private static final int LAYOUT_PREACHHOMEFRAGMENT = 158;

  /**
   * 159 preach_list_alternative_item and 161 preach_list_item bracket preach_list_fragment at 160,
   * because "alternative" < "fragment" < "item" in sort order.
   */
  private static final int LAYOUT_PREACHLISTALTERNATIVEITEM = 159;

  /**
   * preach_search_activity (162) sorts before the preach_series_* run (163 to 173) because "sea"
   * precedes "ser".
   */
  private static final int LAYOUT_PREACHLISTFRAGMENT = 160;

  private static final int LAYOUT_PREACHLISTITEM = 161;

  private static final int LAYOUT_PREACHSEARCHACTIVITY = 162;

  private static final int LAYOUT_PREACHSERIESDETAILACTIVITY = 163;

  /**
   * 164 to 168 are the series detail fragment, filter fragment, filter selectable item,
   * highlighted item and highlighted list fragment. Each is its own case in group 4.
   */
  private static final int LAYOUT_PREACHSERIESDETAILFRAGMENT = 164;

  private static final int LAYOUT_PREACHSERIESFILTERFRAGMENT = 165;

  private static final int LAYOUT_PREACHSERIESFILTERSELECTABLEITEM = 166;

  private static final int LAYOUT_PREACHSERIESHIGHLIGHTEDITEM = 167;

  private static final int LAYOUT_PREACHSERIESHIGHLIGHTEDLISTFRAGMENT = 168;

  /**
   * 169 preach_series_list_alternative_item is a separate layout from 159
   * preach_list_alternative_item. The extra "series_" gives it a different tag and case.
   */
  private static final int LAYOUT_PREACHSERIESLISTALTERNATIVEITEM = 169;

  private static final int LAYOUT_PREACHSERIESLISTFILTERITEM = 170;

  private static final int LAYOUT_PREACHSERIESLISTFRAGMENT = 171;

  private static final int LAYOUT_PREACHSERIESLISTITEM = 172;

  private static final int LAYOUT_PREACHSERIESSEARCHFRAGMENT = 173;

  private static final int LAYOUT_PREACHVIEWEMPTY = 174;

  private static final int LAYOUT_PREACHVIEWERROR = 175;

  /**
   * 176 preach_view_load is the last preach_* entry. profile_fragment at 177 follows because "pre"
   * sorts before "pro".
   */
  private static final int LAYOUT_PREACHVIEWLOAD = 176;

  private static final int LAYOUT_PROFILEFRAGMENT = 177;

  /**
   * 178 to 191 are the report_cell_meeting_* layouts, all in group 4, since (178 - 1) / 50 = 3 and
   * (191 - 1) / 50 = 3.
   */
  private static final int LAYOUT_REPORTCELLMEETINGACTIVITY = 178;

  private static final int LAYOUT_REPORTCELLMEETINGCANCELACTIVITY = 179;

  private static final int LAYOUT_REPORTCELLMEETINGDETAILACTIVITY = 180;

  private static final int LAYOUT_REPORTCELLMEETINGDETAILPARTICIPANTSVISITORSITEM = 181;

  private static final int LAYOUT_REPORTCELLMEETINGITEM = 182;

  private static final int LAYOUT_REPORTCELLMEETINGREGISTERACTIVITY = 183;

  /**
   * 184 to 186 are the register add-member activity, the observation fragment and the participants
   * fragment. All three are built in createBindingsGroup4, since (n - 1) / 50 = 3 for each.
   */
  private static final int LAYOUT_REPORTCELLMEETINGREGISTERADDMEMBERACTIVITY = 184;

  private static final int LAYOUT_REPORTCELLMEETINGREGISTEROBSERVATIONFRAGMENT = 185;

  private static final int LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSFRAGMENT = 186;

  private static final int LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSVISITORSACCEPTJESUSITEM = 187;

  private static final int LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSVISITORSITEM = 188;

  private static final int LAYOUT_REPORTCELLMEETINGREGISTERSEARCHMEMBERACTIVITY = 189;

  private static final int LAYOUT_REPORTCELLMEETINGREGISTERSEARCHMEMBERITEM = 190;

  private static final int LAYOUT_REPORTCELLMEETINGREGISTERVISITORSFRAGMENT = 191;

  private static final int LAYOUT_SEARCHFRAGMENT = 192;

  /**
   * 193 search_list_item and 194 share_bottom_view follow search_fragment at 192. None of them
   * relates to download_search_fragment at 26.
   */
  private static final int LAYOUT_SEARCHLISTITEM = 193;

  private static final int LAYOUT_SHAREBOTTOMVIEW = 194;

  /**
   * 195 to 198 are the small_group_* layouts: star_component, star_component_fragment,
   * tag_component and tag_component_item, in that sort order.
   */
  private static final int LAYOUT_SMALLGROUPSTARCOMPONENT = 195;

  private static final int LAYOUT_SMALLGROUPSTARCOMPONENTFRAGMENT = 196;

  private static final int LAYOUT_SMALLGROUPTAGCOMPONENT = 197;

  private static final int LAYOUT_SMALLGROUPTAGCOMPONENTITEM = 198;

  private static final int LAYOUT_STATUSITEM = 199;

  /**
   * 200, stepper_item, is the last id of createBindingsGroup4: (200 - 1) / 50 = 3. 201,
   * stepper_item_2, is the first of createBindingsGroup5: (201 - 1) / 50 = 4. So two layouts one
   * suffix apart are handled by different methods.
   */
  private static final int LAYOUT_STEPPERITEM = 200;

  private static final int LAYOUT_STEPPERITEM2 = 201;

  /**
   * 202 and 203 are the two toolbar layouts, both in createBindingsGroup5, since (202 - 1) / 50 =
   * 4.
   */
  private static final int LAYOUT_TOOLBARDEFAULT = 202;

  private static final int LAYOUT_TOOLBARWITHINSETSTART = 203;

  /**
   * 204 to 208 are the view_* layouts. 208 is the highest id, and (208 - 1) / 50 = 4, so
   * createBindingsGroup5 holds only eight cases, 201 to 208.
   */
  private static final int LAYOUT_VIEWEMPTY = 204;

  private static final int LAYOUT_VIEWEMPTYCENTRALIZED = 205;

  private static final int LAYOUT_VIEWERROR = 206;

  private static final int LAYOUT_VIEWERRORBINDING = 207;

  private static final int LAYOUT_VIEWLOAD = 208;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The argument 208 is only an
   * initial capacity, equal to the 208 puts below, so filling the table needs no growth.
   * SparseIntArray.get returns 0 for a key never put, which is the "not mapped" signal
   * getDataBinder tests with > 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(208);

  static {
    // Runs once, when the class is initialized, before any method here can read the table. Each
    // put links one layout resource to one local id. If two puts used the same resource key, the
    // later one would replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bank_account, LAYOUT_ACTIVITYBANKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // A call for activity_terms_of_use reads 3 here. Then (3 - 1) / 50 = 0 sends it to
    // createBindingsGroup1, which accepts only the tag "layout/activity_terms_of_use_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_of_use, LAYOUT_ACTIVITYTERMSOFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_layout, LAYOUT_BASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_layout_no_toolbar, LAYOUT_BASELAYOUTNOTOOLBAR);
    // A call with R.layout.bible_fragment finds 6 here. Then (6 - 1) / 50 = 0 selects
    // createBindingsGroup1, which checks for "layout/bible_fragment_0" before constructing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bible_fragment, LAYOUT_BIBLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_tertiary_group_activity, LAYOUT_CHOOSETERTIARYGROUPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_tertiary_group_item, LAYOUT_CHOOSETERTIARYGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_cell_activity, LAYOUT_DASHBOARDCELLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_cell_item, LAYOUT_DASHBOARDCELLITEM);
    // donation_credit_card_header_item reads 11, and (11 - 1) / 50 = 0 routes it to group 1. A
    // view tagged for donation_credit_card_item instead would fail this case's tag test and throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.donation_credit_card_header_item, LAYOUT_DONATIONCREDITCARDHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.donation_credit_card_item, LAYOUT_DONATIONCREDITCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_categories_error, LAYOUT_DOWNLOADCATEGORIESERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_categories_loading, LAYOUT_DOWNLOADCATEGORIESLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_detail_activity, LAYOUT_DOWNLOADDETAILACTIVITY);
    // download_folder_content_activity reads 16 and routes to index 0. The fragment variant on the
    // next line reads 17 and routes to the same group but a different case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_folder_content_activity, LAYOUT_DOWNLOADFOLDERCONTENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_folder_content_fragment, LAYOUT_DOWNLOADFOLDERCONTENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_folder_item, LAYOUT_DOWNLOADFOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_folder_list_fragment, LAYOUT_DOWNLOADFOLDERLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_home_activity, LAYOUT_DOWNLOADHOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_home_fragment, LAYOUT_DOWNLOADHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_list_fragment, LAYOUT_DOWNLOADLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_list_item, LAYOUT_DOWNLOADLISTITEM);
    // For download_list_item_resumed the lookup yields 24. Then (24 - 1) / 50 = 0, and the case in
    // createBindingsGroup1 expects "layout/download_list_item_resumed_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_list_item_resumed, LAYOUT_DOWNLOADLISTITEMRESUMED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_rating_item, LAYOUT_DOWNLOADRATINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_search_fragment, LAYOUT_DOWNLOADSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_view_empty, LAYOUT_DOWNLOADVIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_view_empty_search, LAYOUT_DOWNLOADVIEWEMPTYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_view_error, LAYOUT_DOWNLOADVIEWERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_calendar_activity, LAYOUT_EVENTCALENDARACTIVITY);
    // event_calendar_fragment reads 31; (31 - 1) / 50 = 0, so it goes to createBindingsGroup1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_calendar_fragment, LAYOUT_EVENTCALENDARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_calendar_item, LAYOUT_EVENTCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_calendar_month_item, LAYOUT_EVENTCALENDARMONTHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_calendar_view_empty_list, LAYOUT_EVENTCALENDARVIEWEMPTYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_contact_fragment, LAYOUT_EVENTCONTACTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_detail_activity, LAYOUT_EVENTDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_detail_fragment, LAYOUT_EVENTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_detail_time_schedule_action_item, LAYOUT_EVENTDETAILTIMESCHEDULEACTIONITEM);
    // event_highlighted_fragment reads 39 and goes to group 1, while event_highlighted_item two
    // puts below is 40 and goes there too. The boundary is still eleven ids away.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_highlighted_fragment, LAYOUT_EVENTHIGHLIGHTEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_highlighted_item, LAYOUT_EVENTHIGHLIGHTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_home_activity, LAYOUT_EVENTHOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_home_fragment, LAYOUT_EVENTHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_home_fragment_toolbar, LAYOUT_EVENTHOMEFRAGMENTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_activity, LAYOUT_EVENTLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_filter_activity, LAYOUT_EVENTLISTFILTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_filter_category_item, LAYOUT_EVENTLISTFILTERCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_filter_item, LAYOUT_EVENTLISTFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_filter_one_selectable_item, LAYOUT_EVENTLISTFILTERONESELECTABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_filter_selectable_item, LAYOUT_EVENTLISTFILTERSELECTABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_filter_toolbar, LAYOUT_EVENTLISTFILTERTOOLBAR);
    // event_list_fragment reads 51. Then (51 - 1) / 50 = 1 sends it to createBindingsGroup2, the
    // first id that does not stay in group 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_fragment, LAYOUT_EVENTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_regular_item, LAYOUT_EVENTREGULARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_speaker_info_fragment, LAYOUT_EVENTSPEAKERINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_speaker_item, LAYOUT_EVENTSPEAKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_speakers_fragment, LAYOUT_EVENTSPEAKERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_buyer_info_view_error, LAYOUT_EVENTTICKETBUYERINFOVIEWERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_detail_buyer_info_item, LAYOUT_EVENTTICKETDETAILBUYERINFOITEM);
    // event_ticket_detail_fragment reads 58 and routes to index (58 - 1) / 50 = 1, so its case
    // sits in createBindingsGroup2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_detail_fragment, LAYOUT_EVENTTICKETDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_detail_item, LAYOUT_EVENTTICKETDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_detail_qr_code_item, LAYOUT_EVENTTICKETDETAILQRCODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_detail_qr_code_solo_item, LAYOUT_EVENTTICKETDETAILQRCODESOLOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_detail_transaction_item, LAYOUT_EVENTTICKETDETAILTRANSACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_detail_view_pager, LAYOUT_EVENTTICKETDETAILVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_activity, LAYOUT_EVENTTICKETPURCHASEACTIVITY);
    // event_ticket_purchase_billet_item reads 65, and (65 - 1) / 50 = 1. Its case accepts only
    // "layout/event_ticket_purchase_billet_item_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_billet_item, LAYOUT_EVENTTICKETPURCHASEBILLETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_info_fields_choices_view, LAYOUT_EVENTTICKETPURCHASEINFOFIELDSCHOICESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_info_fields_custom_view, LAYOUT_EVENTTICKETPURCHASEINFOFIELDSCUSTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_info_fields_edit_text, LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXT);
    // The international-phone edit text reads 69; (69 - 1) / 50 = 1 routes it to
    // createBindingsGroup2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_info_fields_edit_text_international_phone, LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXTINTERNATIONALPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_info_fields_edit_text_with_date_dialog, LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXTWITHDATEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_info_fields_upload_view, LAYOUT_EVENTTICKETPURCHASEINFOFIELDSUPLOADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_payment_fragment, LAYOUT_EVENTTICKETPURCHASEPAYMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_pix_item, LAYOUT_EVENTTICKETPURCHASEPIXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_select_tickets_fragment, LAYOUT_EVENTTICKETPURCHASESELECTTICKETSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_ticket_info_fragment, LAYOUT_EVENTTICKETPURCHASETICKETINFOFRAGMENT);
    // Put order has no effect on lookups. SparseIntArray keeps its keys sorted internally, so only
    // the key-to-value pairs matter, not the sequence of these lines.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_purchase_ticket_payment_item, LAYOUT_EVENTTICKETPURCHASETICKETPAYMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_type_info_item, LAYOUT_EVENTTICKETTYPEINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_ticket_type_item, LAYOUT_EVENTTICKETTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_time_schedule_action_item, LAYOUT_EVENTTIMESCHEDULEACTIONITEM);
    // event_time_schedule_day_item reads 80, and (80 - 1) / 50 = 1, so it is built in group 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_time_schedule_day_item, LAYOUT_EVENTTIMESCHEDULEDAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_time_schedule_fragment, LAYOUT_EVENTTIMESCHEDULEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_time_schedule_info_fragment, LAYOUT_EVENTTIMESCHEDULEINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_transaction_item, LAYOUT_EVENTTRANSACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_transaction_list_activity, LAYOUT_EVENTTRANSACTIONLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_transaction_ticket_item, LAYOUT_EVENTTRANSACTIONTICKETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_view_empty, LAYOUT_EVENTVIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_view_empty_simple, LAYOUT_EVENTVIEWEMPTYSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_view_error, LAYOUT_EVENTVIEWERROR);
    // event_view_error_simple reads 89 and routes to group 2. Its tag differs from
    // event_view_error's by the "_simple" before the suffix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_view_error_simple, LAYOUT_EVENTVIEWERRORSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeling_content_dialog, LAYOUT_FEELINGCONTENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeling_good_dialog, LAYOUT_FEELINGGOODDIALOG);
    // feeling_item reads 92; (92 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeling_item, LAYOUT_FEELINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeling_main_dialog, LAYOUT_FEELINGMAINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeling_pray_dialog, LAYOUT_FEELINGPRAYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeling_success_dialog, LAYOUT_FEELINGSUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeling_testimony_dialog, LAYOUT_FEELINGTESTIMONYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_donation_info, LAYOUT_FRAGMENTDONATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_donation_payment_options, LAYOUT_FRAGMENTDONATIONPAYMENTOPTIONS);
    // fragment_donation_value reads 100, the last value that still gives index 1: (100 - 1) / 50 =
    // 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_donation_value, LAYOUT_FRAGMENTDONATIONVALUE);
    // fragment_donations reads 101, giving (101 - 1) / 50 = 2, so one put apart from the line
    // above the target method changes to createBindingsGroup3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_donations, LAYOUT_FRAGMENTDONATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_limit, LAYOUT_FRAGMENTDOWNLOADLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_list, LAYOUT_FRAGMENTDOWNLOADLIST);
    // fragment_home_prayer_request reads 104; (104 - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_prayer_request, LAYOUT_FRAGMENTHOMEPRAYERREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_pro_donations, LAYOUT_FRAGMENTHOMEPRODONATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_of_use, LAYOUT_FRAGMENTTERMSOFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_content, LAYOUT_HOMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_main_fragment, LAYOUT_HOMEMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_activity, LAYOUT_HOMEPROACTIVITY);
    // home_pro_contact_fragment reads 112, and (112 - 1) / 50 = 2. Its case checks
    // "layout/home_pro_contact_fragment_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_contact_fragment, LAYOUT_HOMEPROCONTACTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_downloads_fragment, LAYOUT_HOMEPRODOWNLOADSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_fragment, LAYOUT_HOMEPROFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_grid_news_item, LAYOUT_HOMEPROGRIDNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_horizontal_news_item, LAYOUT_HOMEPROHORIZONTALNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_horizontal_news_see_more_item, LAYOUT_HOMEPROHORIZONTALNEWSSEEMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_live_fragment, LAYOUT_HOMEPROLIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_news_fragment, LAYOUT_HOMEPRONEWSFRAGMENT);
    // home_pro_radio_fragment reads 120; (120 - 1) / 50 = 2 routes it to createBindingsGroup3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pro_radio_fragment, LAYOUT_HOMEPRORADIOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank_account, LAYOUT_ITEMBANKACCOUNT);
    // item_terms_of_user reads 122 and routes to group 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_terms_of_user, LAYOUT_ITEMTERMSOFUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_accept_jesus_fragment, LAYOUT_LIVEDETAILACCEPTJESUSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_activity, LAYOUT_LIVEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_ask_for_prayer_fragment, LAYOUT_LIVEDETAILASKFORPRAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_donation_fragment, LAYOUT_LIVEDETAILDONATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_donation_type_item, LAYOUT_LIVEDETAILDONATIONTYPEITEM);
    // live_detail_home_fragment reads 128, and (128 - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_home_fragment, LAYOUT_LIVEDETAILHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_reaction_item, LAYOUT_LIVEDETAILREACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_video_controls, LAYOUT_LIVEDETAILVIDEOCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_home_channel_item, LAYOUT_LIVEHOMECHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_home_fragment, LAYOUT_LIVEHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_home_transmission_item, LAYOUT_LIVEHOMETRANSMISSIONITEM);
    // A layout with no put here, whatever its resource id, reads as 0. getDataBinder then returns
    // null for it without touching the view or its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.load_state_item, LAYOUT_LOADSTATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.material_cell_activity, LAYOUT_MATERIALCELLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.material_cell_detail_activity, LAYOUT_MATERIALCELLDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.material_cell_item, LAYOUT_MATERIALCELLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_detail_fragment, LAYOUT_NEWSDETAILFRAGMENT);
    // news_item reads 139. Then (139 - 1) / 50 = 2 selects createBindingsGroup3, whose
    // LAYOUT_NEWSITEM case checks "layout/news_item_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item, LAYOUT_NEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_state_item, LAYOUT_PAGESTATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_billet_success_fragment, LAYOUT_PAYMENTNEWBILLETSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_credit_card_header_item, LAYOUT_PAYMENTNEWCREDITCARDHEADERITEM);
    // paymentnew_credit_card_item reads 143 and routes to group 3. The donation_credit_card_item
    // entry at 12 is independent.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_credit_card_item, LAYOUT_PAYMENTNEWCREDITCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_credit_card_success_fragment, LAYOUT_PAYMENTNEWCREDITCARDSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_donation_options_fragment, LAYOUT_PAYMENTNEWDONATIONOPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_loading_fragment, LAYOUT_PAYMENTNEWLOADINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_payment_core_fragment, LAYOUT_PAYMENTNEWPAYMENTCOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_payment_donation_value_fragment, LAYOUT_PAYMENTNEWPAYMENTDONATIONVALUEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_payment_fragment, LAYOUT_PAYMENTNEWPAYMENTFRAGMENT);
    // paymentnew_pix_success_fragment reads 150, the last value that gives index 2: (150 - 1) / 50
    // = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentnew_pix_success_fragment, LAYOUT_PAYMENTNEWPIXSUCCESSFRAGMENT);
    // preach_detail_activity reads 151, and (151 - 1) / 50 = 3, the first id sent to
    // createBindingsGroup4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_detail_activity, LAYOUT_PREACHDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_detail_audio_fragment, LAYOUT_PREACHDETAILAUDIOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_detail_fragment, LAYOUT_PREACHDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_detail_text_fragment, LAYOUT_PREACHDETAILTEXTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_filter_activity, LAYOUT_PREACHFILTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_highlighted_home_item, LAYOUT_PREACHHIGHLIGHTEDHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_home_activity, LAYOUT_PREACHHOMEACTIVITY);
    // preach_home_fragment reads 158; (158 - 1) / 50 = 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_home_fragment, LAYOUT_PREACHHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_list_alternative_item, LAYOUT_PREACHLISTALTERNATIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_list_fragment, LAYOUT_PREACHLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_list_item, LAYOUT_PREACHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_search_activity, LAYOUT_PREACHSEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_detail_activity, LAYOUT_PREACHSERIESDETAILACTIVITY);
    // preach_series_detail_fragment reads 164 and goes to group 4, next to
    // preach_series_detail_activity at 163.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_detail_fragment, LAYOUT_PREACHSERIESDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_filter_fragment, LAYOUT_PREACHSERIESFILTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_filter_selectable_item, LAYOUT_PREACHSERIESFILTERSELECTABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_highlighted_item, LAYOUT_PREACHSERIESHIGHLIGHTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_highlighted_list_fragment, LAYOUT_PREACHSERIESHIGHLIGHTEDLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_list_alternative_item, LAYOUT_PREACHSERIESLISTALTERNATIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_list_filter_item, LAYOUT_PREACHSERIESLISTFILTERITEM);
    // preach_series_list_fragment reads 171, and (171 - 1) / 50 = 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_list_fragment, LAYOUT_PREACHSERIESLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_list_item, LAYOUT_PREACHSERIESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_series_search_fragment, LAYOUT_PREACHSERIESSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_view_empty, LAYOUT_PREACHVIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_view_error, LAYOUT_PREACHVIEWERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preach_view_load, LAYOUT_PREACHVIEWLOAD);
    // profile_fragment reads 177. Then (177 - 1) / 50 = 3, and its case in createBindingsGroup4
    // accepts "layout/profile_fragment_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_activity, LAYOUT_REPORTCELLMEETINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_cancel_activity, LAYOUT_REPORTCELLMEETINGCANCELACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_detail_activity, LAYOUT_REPORTCELLMEETINGDETAILACTIVITY);
    // report_cell_meeting_detail_participants_visitors_item reads 181, and (181 - 1) / 50 = 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_detail_participants_visitors_item, LAYOUT_REPORTCELLMEETINGDETAILPARTICIPANTSVISITORSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_item, LAYOUT_REPORTCELLMEETINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_activity, LAYOUT_REPORTCELLMEETINGREGISTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_add_member_activity, LAYOUT_REPORTCELLMEETINGREGISTERADDMEMBERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_observation_fragment, LAYOUT_REPORTCELLMEETINGREGISTEROBSERVATIONFRAGMENT);
    // report_cell_meeting_register_participants_fragment reads 186 and routes to group 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_participants_fragment, LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_participants_visitors_accept_jesus_item, LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSVISITORSACCEPTJESUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_participants_visitors_item, LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSVISITORSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_search_member_activity, LAYOUT_REPORTCELLMEETINGREGISTERSEARCHMEMBERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_search_member_item, LAYOUT_REPORTCELLMEETINGREGISTERSEARCHMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_cell_meeting_register_visitors_fragment, LAYOUT_REPORTCELLMEETINGREGISTERVISITORSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_list_item, LAYOUT_SEARCHLISTITEM);
    // share_bottom_view reads 194; (194 - 1) / 50 = 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_bottom_view, LAYOUT_SHAREBOTTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.small_group_star_component, LAYOUT_SMALLGROUPSTARCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.small_group_star_component_fragment, LAYOUT_SMALLGROUPSTARCOMPONENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.small_group_tag_component, LAYOUT_SMALLGROUPTAGCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.small_group_tag_component_item, LAYOUT_SMALLGROUPTAGCOMPONENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_item, LAYOUT_STATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stepper_item, LAYOUT_STEPPERITEM);
    // stepper_item_2 reads 201. Then (201 - 1) / 50 = 4 sends it to createBindingsGroup5, while
    // stepper_item on the line above, at 200, stays in group 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stepper_item_2, LAYOUT_STEPPERITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_default, LAYOUT_TOOLBARDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_with_inset_start, LAYOUT_TOOLBARWITHINSETSTART);
    // view_empty reads 204 and routes to group 5, since (204 - 1) / 50 = 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty_centralized, LAYOUT_VIEWEMPTYCENTRALIZED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_error, LAYOUT_VIEWERROR);
    // view_error_binding reads 207 and routes to group 5. Its case builds
    // ViewErrorWithBindingBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_error_binding, LAYOUT_VIEWERRORBINDING);
    // view_load reads 208, the highest local id; (208 - 1) / 50 = 4. After this line the table
    // holds 208 entries, matching its initial capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_load, LAYOUT_VIEWLOAD);
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the baseAdapters
   * DataBinderMapperImpl. That class has the same simple name as this one but lives in another
   * package, so it is written fully qualified. Because the list's element type is DataBinderMapper, that class
   * has to extend DataBinderMapper. The capacity of 1 matches the single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout resource id and the root view inflated from it into a binding. The steps run in
   * a fixed order: map the id, read the tag, choose the group, then let the group compare the tag
   * and construct. It returns null when the id is not in the table. A mapped id whose view has no
   * tag throws RuntimeException, and a present but wrong tag throws IllegalArgumentException from
   * the group.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The lookup happens before the view is touched. An unmapped layoutId, including 0 or a
    // negative number, returns null even when view is null. For a mapped id, a null view makes
    // view.getTag() throw NullPointerException.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Mapped values are 1 to 208, so > 0 holds exactly for layouts put in the static block.
    if(localizedLayoutId > 0) {
      // Only the root view's own tag is read here. It is read once and passed to the group method,
      // which compares it rather than calling getTag again.
      final Object tag = view.getTag();
      // A missing tag stops the call here with RuntimeException, before any group is chosen.
      // Without this check the group's equals test would fail and report "Received: null" as an
      // IllegalArgumentException instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // The switch has no default. An index above 4, which only an id above 250 would produce,
      // skips every case and ends at the null below.
      switch(methodIndex) {
        case 0: {
          // Each branch returns the group method's result directly, so the group's binding or
          // exception reaches the caller unchanged.
          return createBindingsGroup1(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          // Index 1 covers ids 51 to 100; for example event_ticket_type_item at 78 gives (78 - 1)
          // / 50 = 1.
          return createBindingsGroup2(bindingComponent, view, localizedLayoutId, tag);
        }
        case 2: {
          // Index 2 covers ids 101 to 150; for example home_pro_radio_fragment at 120 gives (120 -
          // 1) / 50 = 2.
          return createBindingsGroup3(bindingComponent, view, localizedLayoutId, tag);
        }
        case 3: {
          // Index 3 covers ids 151 to 200; for example profile_fragment at 177 gives (177 - 1) /
          // 50 = 3.
          return createBindingsGroup4(bindingComponent, view, localizedLayoutId, tag);
        }
        case 4: {
          // Index 4 covers ids 201 to 250, but only 201 to 208 are mapped, so createBindingsGroup5
          // has eight cases.
          return createBindingsGroup5(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unmapped id, where the lookup gave 0, or for an index above 4.
    return null;
  }

  /**
   * Accepts several root views for one layout. A null or empty array returns null without
   * consulting the table. For a mapped id it reads only the tag of views[0] and throws
   * RuntimeException when that tag is null. No group method is called and no binding is
   * constructed on this path, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before the lookup so that views[0] below never indexes an empty array. With a null
    // array, reading length would otherwise throw NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view overload; an unmapped id skips the tag test and falls to the
    // null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and views[1] onward are not read. A null element at
      // index 0 makes getTag throw NullPointerException, since only the array itself was checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception type and message as the single-view overload, so an untagged root fails
        // the same way through either entry point.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both after a passing tag check and for unmapped ids; this overload constructs no
    // binding.
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50, the range getDataBinder sends here through index 0.
   * Being public, it can also be called directly with any id. An id outside 1 to 50 matches no
   * case and gets null. A null tag, not screened on that path, throws IllegalArgumentException
   * ending in "Received: null".
   */
  public final ViewDataBinding createBindingsGroup1(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // Switches on the local id, not the resource id, so the case labels are the constants declared
    // above. Each case exits by return or throw, so none falls through and no break is needed.
    switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBANKACCOUNT: {
          // The string literal is the receiver of equals, so a null tag gives false instead of
          // NullPointerException, and a tag that is not a String, such as an Integer, also gives
          // false. The "_0" suffix must be present: "layout/activity_bank_account" alone does not
          // match.
          if ("layout/activity_bank_account_0".equals(tag)) {
            // bindingComponent and view pass through unchanged. Each successful call constructs a
            // new binding, and this class keeps no reference to it.
            return new ActivityBankAccountBinding(bindingComponent, view);
          }
          // The message joins the tag by string conversion, so a null tag prints as "null" and any
          // other object through its toString. That lets a wrong layout be told apart from a
          // missing tag.
          throw new IllegalArgumentException("The tag for activity_bank_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // activity_terms_of_use is built as TermsOfUseActivityComponent, the name its screen uses.
        case  LAYOUT_ACTIVITYTERMSOFUSE: {
          if ("layout/activity_terms_of_use_0".equals(tag)) {
            return new TermsOfUseActivityComponent(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_of_use is invalid. Received: " + tag);
        }
        // base_layout is built as BaseLayoutBinding, the name the screens use. The binding class name does not track the
        // layout name here, so trace cases by layout name, tag and constant rather than by class
        // name.
        case  LAYOUT_BASELAYOUT: {
          if ("layout/base_layout_0".equals(tag)) {
            // A view whose tag is "layout/base_layout_no_toolbar_0" fails here even though that
            // layout is also mapped. The tag has to match the layout named by layoutId, not merely
            // some known layout.
            return new BaseLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_layout is invalid. Received: " + tag);
        }
        // base_layout_no_toolbar is built as ScreenComponent, the name its screen uses.
        case  LAYOUT_BASELAYOUTNOTOOLBAR: {
          if ("layout/base_layout_no_toolbar_0".equals(tag)) {
            return new ScreenComponent(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_no_toolbar is invalid. Received: " + tag);
        }
        // bible_fragment is built as FragmentBibleBinding, the name its screen uses.
        case  LAYOUT_BIBLEFRAGMENT: {
          if ("layout/bible_fragment_0".equals(tag)) {
            return new FragmentBibleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bible_fragment is invalid. Received: " + tag);
        }
        // choose_tertiary_group_activity is built as ChooseWelleLixActivityBinding, the name its screen uses.
        case  LAYOUT_CHOOSETERTIARYGROUPACTIVITY: {
          if ("layout/choose_tertiary_group_activity_0".equals(tag)) {
            return new ChooseWelleLixActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for choose_tertiary_group_activity is invalid. Received: " + tag);
        }
        // choose_tertiary_group_item is built as ItemTertiaryGroupBinding, the name its adapter uses.
        case  LAYOUT_CHOOSETERTIARYGROUPITEM: {
          if ("layout/choose_tertiary_group_item_0".equals(tag)) {
            return new ItemTertiaryGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for choose_tertiary_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCELLACTIVITY: {
          if ("layout/dashboard_cell_activity_0".equals(tag)) {
            // DashboardCellActivityBinding2 is used as it stands. The switch only needs its
            // constructor to take (DataBindingComponent, View) and the result to be assignable to
            // ViewDataBinding.
            return new DashboardCellActivityBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_cell_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCELLITEM: {
          if ("layout/dashboard_cell_item_0".equals(tag)) {
            return new DashboardCellItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_cell_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DONATIONCREDITCARDHEADERITEM: {
          if ("layout/donation_credit_card_header_item_0".equals(tag)) {
            // The header item and the plain item (11 and 12) are separate cases with separate
            // tags. A header view cannot be bound through the item's layoutId, or the reverse.
            return new DonationCreditCardHeaderItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for donation_credit_card_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DONATIONCREDITCARDITEM: {
          if ("layout/donation_credit_card_item_0".equals(tag)) {
            return new DonationCreditCardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for donation_credit_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADCATEGORIESERROR: {
          if ("layout/download_categories_error_0".equals(tag)) {
            return new DownloadCategoriesErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_categories_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADCATEGORIESLOADING: {
          if ("layout/download_categories_loading_0".equals(tag)) {
            return new DownloadCategoriesLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_categories_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADDETAILACTIVITY: {
          if ("layout/download_detail_activity_0".equals(tag)) {
            // Like every case, this returns at once; nothing else in the group runs for id 15.
            return new DownloadDetailActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADFOLDERCONTENTACTIVITY: {
          if ("layout/download_folder_content_activity_0".equals(tag)) {
            return new DownloadFolderContentActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_folder_content_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADFOLDERCONTENTFRAGMENT: {
          if ("layout/download_folder_content_fragment_0".equals(tag)) {
            return new DownloadFolderContentFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_folder_content_fragment is invalid. Received: " + tag);
        }
        // download_folder_item is built as ItemDownloadFolderBinding, the name its screen uses.
        case  LAYOUT_DOWNLOADFOLDERITEM: {
          if ("layout/download_folder_item_0".equals(tag)) {
            return new ItemDownloadFolderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_folder_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADFOLDERLISTFRAGMENT: {
          if ("layout/download_folder_list_fragment_0".equals(tag)) {
            return new DownloadFolderListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_folder_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADHOMEACTIVITY: {
          if ("layout/download_home_activity_0".equals(tag)) {
            return new DownloadHomeActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_home_activity is invalid. Received: " + tag);
        }
        // download_home_fragment is built as DownloadHomeBinding, the name its screen uses.
        case  LAYOUT_DOWNLOADHOMEFRAGMENT: {
          if ("layout/download_home_fragment_0".equals(tag)) {
            return new DownloadHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_home_fragment is invalid. Received: " + tag);
        }
        // download_list_fragment is built as DownloadListBinding, the name its screen uses.
        case  LAYOUT_DOWNLOADLISTFRAGMENT: {
          if ("layout/download_list_fragment_0".equals(tag)) {
            return new DownloadListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADLISTITEM: {
          if ("layout/download_list_item_0".equals(tag)) {
            // "layout/download_list_item_0" and "layout/download_list_item_resumed_0" share a
            // prefix, but equals compares whole strings, so neither tag satisfies the other's
            // case.
            return new DownloadListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_list_item is invalid. Received: " + tag);
        }
        // download_list_item_resumed is built as DownloadListCardItemBinding, the name its screen uses.
        case  LAYOUT_DOWNLOADLISTITEMRESUMED: {
          if ("layout/download_list_item_resumed_0".equals(tag)) {
            return new DownloadListCardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_list_item_resumed is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADRATINGITEM: {
          if ("layout/download_rating_item_0".equals(tag)) {
            return new DownloadRatingItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_rating_item is invalid. Received: " + tag);
        }
        // download_search_fragment is built as DownloadSearchBinding, the name its screen uses.
        case  LAYOUT_DOWNLOADSEARCHFRAGMENT: {
          if ("layout/download_search_fragment_0".equals(tag)) {
            return new DownloadSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADVIEWEMPTY: {
          if ("layout/download_view_empty_0".equals(tag)) {
            return new DownloadViewEmptyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADVIEWEMPTYSEARCH: {
          if ("layout/download_view_empty_search_0".equals(tag)) {
            return new DownloadViewEmptySearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_view_empty_search is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADVIEWERROR: {
          if ("layout/download_view_error_0".equals(tag)) {
            return new DownloadViewErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTCALENDARACTIVITY: {
          if ("layout/event_calendar_activity_0".equals(tag)) {
            // Ids 30 to 34 all belong to event_calendar_* layouts, but each has its own tag
            // literal. A month-item view handed in with the calendar-item id fails here with
            // IllegalArgumentException.
            return new EventCalendarActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_calendar_activity is invalid. Received: " + tag);
        }
        // event_calendar_fragment is built as FragmentEventCalendarBinding, the name its screen uses.
        case  LAYOUT_EVENTCALENDARFRAGMENT: {
          if ("layout/event_calendar_fragment_0".equals(tag)) {
            return new FragmentEventCalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_calendar_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTCALENDARITEM: {
          if ("layout/event_calendar_item_0".equals(tag)) {
            return new EventCalendarItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_calendar_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTCALENDARMONTHITEM: {
          if ("layout/event_calendar_month_item_0".equals(tag)) {
            return new EventCalendarMonthItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_calendar_month_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTCALENDARVIEWEMPTYLIST: {
          if ("layout/event_calendar_view_empty_list_0".equals(tag)) {
            return new EventCalendarViewEmptyListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_calendar_view_empty_list is invalid. Received: " + tag);
        }
        // event_contact_fragment is built as FragmentEventContactBinding, the name its screen uses.
        case  LAYOUT_EVENTCONTACTFRAGMENT: {
          if ("layout/event_contact_fragment_0".equals(tag)) {
            return new FragmentEventContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_contact_fragment is invalid. Received: " + tag);
        }
        // event_detail_activity is built as EventDetailActivityBinding, the name its screen uses.
        case  LAYOUT_EVENTDETAILACTIVITY: {
          if ("layout/event_detail_activity_0".equals(tag)) {
            return new EventDetailActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_detail_activity is invalid. Received: " + tag);
        }
        // event_detail_fragment is built as FragmentEventDetailBinding, the name its screen uses.
        case  LAYOUT_EVENTDETAILFRAGMENT: {
          if ("layout/event_detail_fragment_0".equals(tag)) {
            return new FragmentEventDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTDETAILTIMESCHEDULEACTIONITEM: {
          if ("layout/event_detail_time_schedule_action_item_0".equals(tag)) {
            // This case, at 38, and the event_time_schedule_action_item case at 79 build different
            // classes in different groups. The "detail_" in the tag is what separates them.
            return new EventDetailTimeScheduleActionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_detail_time_schedule_action_item is invalid. Received: " + tag);
        }
        // event_highlighted_fragment is built as EventHighlightedBinding, the name its screen uses.
        case  LAYOUT_EVENTHIGHLIGHTEDFRAGMENT: {
          if ("layout/event_highlighted_fragment_0".equals(tag)) {
            return new EventHighlightedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_highlighted_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTHIGHLIGHTEDITEM: {
          if ("layout/event_highlighted_item_0".equals(tag)) {
            return new EventHighlightedItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_highlighted_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTHOMEACTIVITY: {
          if ("layout/event_home_activity_0".equals(tag)) {
            return new EventHomeActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_home_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTHOMEFRAGMENT: {
          if ("layout/event_home_fragment_0".equals(tag)) {
            return new EventHomeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTHOMEFRAGMENTTOOLBAR: {
          if ("layout/event_home_fragment_toolbar_0".equals(tag)) {
            return new EventHomeFragmentToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_home_fragment_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTLISTACTIVITY: {
          if ("layout/event_list_activity_0".equals(tag)) {
            return new EventListActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTLISTFILTERACTIVITY: {
          if ("layout/event_list_filter_activity_0".equals(tag)) {
            return new EventListFilterActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_list_filter_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTLISTFILTERCATEGORYITEM: {
          if ("layout/event_list_filter_category_item_0".equals(tag)) {
            return new EventListFilterCategoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_list_filter_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTLISTFILTERITEM: {
          if ("layout/event_list_filter_item_0".equals(tag)) {
            return new EventListFilterItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_list_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTLISTFILTERONESELECTABLEITEM: {
          if ("layout/event_list_filter_one_selectable_item_0".equals(tag)) {
            // The one-selectable and selectable item layouts (48 and 49) differ by "one_" in the
            // tag, and the literal comparison keeps them apart.
            return new EventListFilterOneSelectableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_list_filter_one_selectable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTLISTFILTERSELECTABLEITEM: {
          if ("layout/event_list_filter_selectable_item_0".equals(tag)) {
            return new EventListFilterSelectableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_list_filter_selectable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTLISTFILTERTOOLBAR: {
          if ("layout/event_list_filter_toolbar_0".equals(tag)) {
            // Case 50 is the last one this switch holds. Ids 51 and above are found only in
            // createBindingsGroup2 or later.
            return new EventListFilterToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_list_filter_toolbar is invalid. Received: " + tag);
        }
    }
    // Reached only for an id this switch lacks. getDataBinder never sends such an id here, because
    // ids 1 to 50 all have cases. A direct call with, say, 120 returns null instead of throwing.
    return null;
  }

  /**
   * Handles local ids 51 to 100, reached from getDataBinder with index 1. It follows the pattern
   * of createBindingsGroup1: an exact tag match constructs, a mismatch throws
   * IllegalArgumentException, and an id outside this range returns null.
   */
  public final ViewDataBinding createBindingsGroup2(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // First case of this block, number 51. It moves here from createBindingsGroup1's range
        // only if the numbering is kept in step.
        // event_list_fragment is built as FragmentEventListBinding, the name its screen uses.
        case  LAYOUT_EVENTLISTFRAGMENT: {
          if ("layout/event_list_fragment_0".equals(tag)) {
            return new FragmentEventListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTREGULARITEM: {
          if ("layout/event_regular_item_0".equals(tag)) {
            // event_regular_item (52) and event_highlighted_item (40) are built by different
            // methods, because 40 falls below the 50 boundary and 52 above it.
            return new EventRegularItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_regular_item is invalid. Received: " + tag);
        }
        // event_speaker_info_fragment is built as EventSpeakerInfoFragmentBinding, the name its screen uses.
        case  LAYOUT_EVENTSPEAKERINFOFRAGMENT: {
          if ("layout/event_speaker_info_fragment_0".equals(tag)) {
            return new EventSpeakerInfoFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_speaker_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTSPEAKERITEM: {
          if ("layout/event_speaker_item_0".equals(tag)) {
            return new EventSpeakerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_speaker_item is invalid. Received: " + tag);
        }
        // event_speakers_fragment is built as EventSpeakersFragmentBinding, which is distinct
        // from EventSpeakerItemBinding just above.
        case  LAYOUT_EVENTSPEAKERSFRAGMENT: {
          if ("layout/event_speakers_fragment_0".equals(tag)) {
            return new EventSpeakersFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_speakers_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETBUYERINFOVIEWERROR: {
          if ("layout/event_ticket_buyer_info_view_error_0".equals(tag)) {
            return new EventTicketBuyerInfoViewErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_buyer_info_view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETDETAILBUYERINFOITEM: {
          if ("layout/event_ticket_detail_buyer_info_item_0".equals(tag)) {
            return new EventTicketDetailBuyerInfoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_detail_buyer_info_item is invalid. Received: " + tag);
        }
        // event_ticket_detail_fragment is built as EventTicketDetailBinding, the name its screen uses.
        case  LAYOUT_EVENTTICKETDETAILFRAGMENT: {
          if ("layout/event_ticket_detail_fragment_0".equals(tag)) {
            return new EventTicketDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETDETAILITEM: {
          if ("layout/event_ticket_detail_item_0".equals(tag)) {
            return new EventTicketDetailItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETDETAILQRCODEITEM: {
          if ("layout/event_ticket_detail_qr_code_item_0".equals(tag)) {
            // The qr_code_item and qr_code_solo_item tags differ by "solo_", so a view inflated
            // from one layout cannot be bound through the other's id.
            return new EventTicketDetailQrCodeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_detail_qr_code_item is invalid. Received: " + tag);
        }
        // event_ticket_detail_qr_code_solo_item is built as EventTicketDetailDialogBinding, the name its screen uses.
        case  LAYOUT_EVENTTICKETDETAILQRCODESOLOITEM: {
          if ("layout/event_ticket_detail_qr_code_solo_item_0".equals(tag)) {
            return new EventTicketDetailDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_detail_qr_code_solo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETDETAILTRANSACTIONITEM: {
          if ("layout/event_ticket_detail_transaction_item_0".equals(tag)) {
            return new EventTicketDetailTransactionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_detail_transaction_item is invalid. Received: " + tag);
        }
        // event_ticket_detail_view_pager is built as EventTransactionTicketsBinding, the name its screen uses.
        case  LAYOUT_EVENTTICKETDETAILVIEWPAGER: {
          if ("layout/event_ticket_detail_view_pager_0".equals(tag)) {
            return new EventTransactionTicketsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_detail_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASEACTIVITY: {
          if ("layout/event_ticket_purchase_activity_0".equals(tag)) {
            return new EventTicketPurchaseActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_activity is invalid. Received: " + tag);
        }
        // event_ticket_purchase_billet_item is built as EventTicketPurchaseSuccessBinding, the name its screen uses.
        case  LAYOUT_EVENTTICKETPURCHASEBILLETITEM: {
          if ("layout/event_ticket_purchase_billet_item_0".equals(tag)) {
            return new EventTicketPurchaseSuccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_billet_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASEINFOFIELDSCHOICESVIEW: {
          if ("layout/event_ticket_purchase_info_fields_choices_view_0".equals(tag)) {
            return new EventTicketPurchaseInfoFieldsChoicesViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_info_fields_choices_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASEINFOFIELDSCUSTOMVIEW: {
          if ("layout/event_ticket_purchase_info_fields_custom_view_0".equals(tag)) {
            return new EventTicketPurchaseInfoFieldsCustomViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_info_fields_custom_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXT: {
          if ("layout/event_ticket_purchase_info_fields_edit_text_0".equals(tag)) {
            // Cases 66 to 71 each guard a different info-fields layout. This tag is a prefix of
            // the two longer edit-text tags that follow, but equals compares the whole string, so
            // only an exact tag enters this branch.
            return new EventTicketPurchaseInfoFieldsEditTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_info_fields_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXTINTERNATIONALPHONE: {
          if ("layout/event_ticket_purchase_info_fields_edit_text_international_phone_0".equals(tag)) {
            return new EventTicketPurchaseInfoFieldsEditTextInternationalPhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_info_fields_edit_text_international_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASEINFOFIELDSEDITTEXTWITHDATEDIALOG: {
          if ("layout/event_ticket_purchase_info_fields_edit_text_with_date_dialog_0".equals(tag)) {
            return new EventTicketPurchaseInfoFieldsEditTextWithDateDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_info_fields_edit_text_with_date_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASEINFOFIELDSUPLOADVIEW: {
          if ("layout/event_ticket_purchase_info_fields_upload_view_0".equals(tag)) {
            return new EventTicketPurchaseInfoFieldsUploadViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_info_fields_upload_view is invalid. Received: " + tag);
        }
        // event_ticket_purchase_payment_fragment is built as EventTicketPurchasePaymentBinding, the name its screen uses.
        case  LAYOUT_EVENTTICKETPURCHASEPAYMENTFRAGMENT: {
          if ("layout/event_ticket_purchase_payment_fragment_0".equals(tag)) {
            return new EventTicketPurchasePaymentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_payment_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASEPIXITEM: {
          if ("layout/event_ticket_purchase_pix_item_0".equals(tag)) {
            // The pix item case (73) sits between the payment fragment (72) and the select-tickets
            // fragment (74) in sort order. All three route through (n - 1) / 50 = 1.
            return new EventTicketPurchasePixItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_pix_item is invalid. Received: " + tag);
        }
        // event_ticket_purchase_select_tickets_fragment is built as EventTicketPurchaseSelectTicketsBinding, the name its screen uses.
        case  LAYOUT_EVENTTICKETPURCHASESELECTTICKETSFRAGMENT: {
          if ("layout/event_ticket_purchase_select_tickets_fragment_0".equals(tag)) {
            return new EventTicketPurchaseSelectTicketsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_select_tickets_fragment is invalid. Received: " + tag);
        }
        // event_ticket_purchase_ticket_info_fragment is built as FragmentEventTicketPurchaseTicketInfoBinding, the name its screen uses.
        case  LAYOUT_EVENTTICKETPURCHASETICKETINFOFRAGMENT: {
          if ("layout/event_ticket_purchase_ticket_info_fragment_0".equals(tag)) {
            return new FragmentEventTicketPurchaseTicketInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_ticket_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETPURCHASETICKETPAYMENTITEM: {
          if ("layout/event_ticket_purchase_ticket_payment_item_0".equals(tag)) {
            return new EventTicketPurchaseTicketPaymentItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_purchase_ticket_payment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTICKETTYPEINFOITEM: {
          if ("layout/event_ticket_type_info_item_0".equals(tag)) {
            return new EventTicketTypeInfoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_type_info_item is invalid. Received: " + tag);
        }
        // event_ticket_type_item is built as ItemEventTicketBinding, the name its screen uses.
        case  LAYOUT_EVENTTICKETTYPEITEM: {
          if ("layout/event_ticket_type_item_0".equals(tag)) {
            return new ItemEventTicketBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_ticket_type_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTIMESCHEDULEACTIONITEM: {
          if ("layout/event_time_schedule_action_item_0".equals(tag)) {
            return new EventTimeScheduleActionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_time_schedule_action_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTIMESCHEDULEDAYITEM: {
          if ("layout/event_time_schedule_day_item_0".equals(tag)) {
            return new EventTimeScheduleDayItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_time_schedule_day_item is invalid. Received: " + tag);
        }
        // event_time_schedule_fragment is built as FragmentEventTimeScheduleBinding, the name its screen uses.
        case  LAYOUT_EVENTTIMESCHEDULEFRAGMENT: {
          if ("layout/event_time_schedule_fragment_0".equals(tag)) {
            return new FragmentEventTimeScheduleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_time_schedule_fragment is invalid. Received: " + tag);
        }
        // event_time_schedule_info_fragment is built as FragmentEventTimeScheduleInfoBinding, the name its screen uses.
        case  LAYOUT_EVENTTIMESCHEDULEINFOFRAGMENT: {
          if ("layout/event_time_schedule_info_fragment_0".equals(tag)) {
            return new FragmentEventTimeScheduleInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_time_schedule_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTRANSACTIONITEM: {
          if ("layout/event_transaction_item_0".equals(tag)) {
            // The transaction item (83) and the transaction ticket item (85) build different
            // classes. The list activity (84) between them is also a separate case with its own
            // tag.
            return new EventTransactionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_transaction_item is invalid. Received: " + tag);
        }
        // event_transaction_list_activity is built as EventTransactionListActivityBinding, the name its screen uses.
        case  LAYOUT_EVENTTRANSACTIONLISTACTIVITY: {
          if ("layout/event_transaction_list_activity_0".equals(tag)) {
            return new EventTransactionListActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_transaction_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTTRANSACTIONTICKETITEM: {
          if ("layout/event_transaction_ticket_item_0".equals(tag)) {
            return new EventTransactionTicketItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_transaction_ticket_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTVIEWEMPTY: {
          if ("layout/event_view_empty_0".equals(tag)) {
            return new EventViewEmptyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTVIEWEMPTYSIMPLE: {
          if ("layout/event_view_empty_simple_0".equals(tag)) {
            // The plain and _simple variants of the event empty and error views are four separate
            // cases, 86 to 89, and each accepts only its own tag.
            return new EventViewEmptySimpleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_view_empty_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTVIEWERROR: {
          if ("layout/event_view_error_0".equals(tag)) {
            return new EventViewErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTVIEWERRORSIMPLE: {
          if ("layout/event_view_error_simple_0".equals(tag)) {
            return new EventViewErrorSimpleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_view_error_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_FEELINGCONTENTDIALOG: {
          if ("layout/feeling_content_dialog_0".equals(tag)) {
            return new FeelingContentDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feeling_content_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FEELINGGOODDIALOG: {
          if ("layout/feeling_good_dialog_0".equals(tag)) {
            // The feeling_* cases 90 to 96 each check their own tag. The exception message names
            // the expected layout and shows the received tag, so a view from a sibling feeling_*
            // layout is easy to identify.
            return new FeelingGoodDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feeling_good_dialog is invalid. Received: " + tag);
        }
        // feeling_item is built as ItemFeelingBinding, the name its adapter uses.
        case  LAYOUT_FEELINGITEM: {
          if ("layout/feeling_item_0".equals(tag)) {
            return new ItemFeelingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feeling_item is invalid. Received: " + tag);
        }
        // feeling_main_dialog is built as FeelingDialogBinding, the name its dialog uses.
        case  LAYOUT_FEELINGMAINDIALOG: {
          if ("layout/feeling_main_dialog_0".equals(tag)) {
            return new FeelingDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feeling_main_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FEELINGPRAYDIALOG: {
          if ("layout/feeling_pray_dialog_0".equals(tag)) {
            return new FeelingPrayDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feeling_pray_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FEELINGSUCCESSDIALOG: {
          if ("layout/feeling_success_dialog_0".equals(tag)) {
            return new FeelingSuccessDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feeling_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FEELINGTESTIMONYDIALOG: {
          if ("layout/feeling_testimony_dialog_0".equals(tag)) {
            return new FeelingTestimonyDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feeling_testimony_dialog is invalid. Received: " + tag);
        }
        // fragment_contact is built as ContactBinding, the name its screen uses.
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new ContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        // fragment_donation_info is built as FragmentDonationInfoBinding, the name its screen uses.
        case  LAYOUT_FRAGMENTDONATIONINFO: {
          if ("layout/fragment_donation_info_0".equals(tag)) {
            return new FragmentDonationInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donation_info is invalid. Received: " + tag);
        }
        // fragment_donation_payment_options is built as PaymentOptionsBinding, the name its screen uses.
        case  LAYOUT_FRAGMENTDONATIONPAYMENTOPTIONS: {
          if ("layout/fragment_donation_payment_options_0".equals(tag)) {
            return new PaymentOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donation_payment_options is invalid. Received: " + tag);
        }
        // Last case of this block, number 100.
        // fragment_donation_value is built as InfoValueBinding, the name its screen uses.
        case  LAYOUT_FRAGMENTDONATIONVALUE: {
          if ("layout/fragment_donation_value_0".equals(tag)) {
            return new InfoValueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donation_value is invalid. Received: " + tag);
        }
    }
    // Reached only for an id outside 51 to 100; getDataBinder never routes such an id here.
    return null;
  }

  /**
   * Handles local ids 101 to 150, index 2 in getDataBinder, with the same tag-check pattern as the
   * other groups. For example R.layout.news_item maps to 139 and ends in the LAYOUT_NEWSITEM case
   * below.
   */
  public final ViewDataBinding createBindingsGroup3(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDONATIONS: {
          if ("layout/fragment_donations_0".equals(tag)) {
            // 101 opens this switch. fragment_donation_value at 100 is handled in
            // createBindingsGroup2, even though its name sorts immediately before this one.
            return new FragmentDonationsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADLIMIT: {
          if ("layout/fragment_download_limit_0".equals(tag)) {
            return new FragmentDownloadLimitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADLIST: {
          if ("layout/fragment_download_list_0".equals(tag)) {
            // fragment_download_list (103) is a different layout from download_list_fragment (22)
            // in group 1. One builds FragmentDownloadListBinding here, the other
            // DownloadListBinding there, and each checks its own tag.
            return new FragmentDownloadListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPRAYERREQUEST: {
          if ("layout/fragment_home_prayer_request_0".equals(tag)) {
            return new FragmentHomePrayerRequestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_prayer_request is invalid. Received: " + tag);
        }
        // fragment_home_pro_donations is built as HomeProDonationsFragmentBinding, the name its screen uses.
        case  LAYOUT_FRAGMENTHOMEPRODONATIONS: {
          if ("layout/fragment_home_pro_donations_0".equals(tag)) {
            return new HomeProDonationsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_pro_donations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWS: {
          if ("layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        // fragment_terms_of_use is built as TermsOfUseFragmentBinding, the name its screen uses.
        case  LAYOUT_FRAGMENTTERMSOFUSE: {
          if ("layout/fragment_terms_of_use_0".equals(tag)) {
            return new TermsOfUseFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms_of_use is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITY: {
          if ("layout/home_activity_0".equals(tag)) {
            // home_activity (108) and home_content (109) are separate cases; a view inflated from
            // home_content must be passed with its own id.
            return new HomeActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECONTENT: {
          if ("layout/home_content_0".equals(tag)) {
            return new HomeContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_content is invalid. Received: " + tag);
        }
        // home_main_fragment is built as HomeMainBinding, the name its screen uses.
        case  LAYOUT_HOMEMAINFRAGMENT: {
          if ("layout/home_main_fragment_0".equals(tag)) {
            return new HomeMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPROACTIVITY: {
          if ("layout/home_pro_activity_0".equals(tag)) {
            return new HomeProActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPROCONTACTFRAGMENT: {
          if ("layout/home_pro_contact_fragment_0".equals(tag)) {
            return new HomeProContactFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_contact_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPRODOWNLOADSFRAGMENT: {
          if ("layout/home_pro_downloads_fragment_0".equals(tag)) {
            return new HomeProDownloadsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_downloads_fragment is invalid. Received: " + tag);
        }
        // home_pro_fragment is built as HomeProBinding, the name its screen uses.
        case  LAYOUT_HOMEPROFRAGMENT: {
          if ("layout/home_pro_fragment_0".equals(tag)) {
            return new HomeProBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPROGRIDNEWSITEM: {
          if ("layout/home_pro_grid_news_item_0".equals(tag)) {
            // The grid news item, horizontal news item and see-more item (115 to 117) are adjacent
            // ids in one group. Their tags differ after "home_pro_".
            return new HomeProGridNewsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_grid_news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPROHORIZONTALNEWSITEM: {
          if ("layout/home_pro_horizontal_news_item_0".equals(tag)) {
            return new HomeProHorizontalNewsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_horizontal_news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPROHORIZONTALNEWSSEEMOREITEM: {
          if ("layout/home_pro_horizontal_news_see_more_item_0".equals(tag)) {
            return new HomeProHorizontalNewsSeeMoreItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_horizontal_news_see_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPROLIVEFRAGMENT: {
          if ("layout/home_pro_live_fragment_0".equals(tag)) {
            return new HomeProLiveFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_live_fragment is invalid. Received: " + tag);
        }
        // home_pro_news_fragment is built as HomeProNewsFragmentBinding, the name its screen uses.
        case  LAYOUT_HOMEPRONEWSFRAGMENT: {
          if ("layout/home_pro_news_fragment_0".equals(tag)) {
            return new HomeProNewsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_news_fragment is invalid. Received: " + tag);
        }
        // home_pro_radio_fragment is built as HomeProRadioBinding, the name its screen uses.
        case  LAYOUT_HOMEPRORADIOFRAGMENT: {
          if ("layout/home_pro_radio_fragment_0".equals(tag)) {
            return new HomeProRadioBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_pro_radio_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANKACCOUNT: {
          if ("layout/item_bank_account_0".equals(tag)) {
            // item_bank_account (121) is a different layout from activity_bank_account (1), with a
            // different tag, class and group method (3 versus 1).
            return new ItemBankAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bank_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTERMSOFUSER: {
          if ("layout/item_terms_of_user_0".equals(tag)) {
            return new ItemTermsOfUserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_terms_of_user is invalid. Received: " + tag);
        }
        // live_detail_accept_jesus_fragment is built as LiveDetailAcceptJesusBinding, the name its screen uses.
        case  LAYOUT_LIVEDETAILACCEPTJESUSFRAGMENT: {
          if ("layout/live_detail_accept_jesus_fragment_0".equals(tag)) {
            return new LiveDetailAcceptJesusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_accept_jesus_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEDETAILACTIVITY: {
          if ("layout/live_detail_activity_0".equals(tag)) {
            return new LiveDetailActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_activity is invalid. Received: " + tag);
        }
        // live_detail_ask_for_prayer_fragment is built as FragmentLiveDetailAskForPrayerBinding, the name its screen uses.
        case  LAYOUT_LIVEDETAILASKFORPRAYERFRAGMENT: {
          if ("layout/live_detail_ask_for_prayer_fragment_0".equals(tag)) {
            return new FragmentLiveDetailAskForPrayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_ask_for_prayer_fragment is invalid. Received: " + tag);
        }
        // live_detail_donation_fragment is built as LiveDetailDonationBinding, the name its screen uses.
        case  LAYOUT_LIVEDETAILDONATIONFRAGMENT: {
          if ("layout/live_detail_donation_fragment_0".equals(tag)) {
            return new LiveDetailDonationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_donation_fragment is invalid. Received: " + tag);
        }
        // live_detail_donation_type_item is built as DonationPaymentOptionBinding, the name its screen uses.
        case  LAYOUT_LIVEDETAILDONATIONTYPEITEM: {
          if ("layout/live_detail_donation_type_item_0".equals(tag)) {
            return new DonationPaymentOptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_donation_type_item is invalid. Received: " + tag);
        }
        // live_detail_home_fragment is built as FragmentLiveDetailHomeBinding, the name its screen uses.
        case  LAYOUT_LIVEDETAILHOMEFRAGMENT: {
          if ("layout/live_detail_home_fragment_0".equals(tag)) {
            return new FragmentLiveDetailHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEDETAILREACTIONITEM: {
          if ("layout/live_detail_reaction_item_0".equals(tag)) {
            return new LiveDetailReactionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_reaction_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEDETAILVIDEOCONTROLS: {
          if ("layout/live_detail_video_controls_0".equals(tag)) {
            return new LiveDetailVideoControlsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_video_controls is invalid. Received: " + tag);
        }
        // live_home_channel_item is built as LiveChannelItemBinding, the name its screen uses.
        case  LAYOUT_LIVEHOMECHANNELITEM: {
          if ("layout/live_home_channel_item_0".equals(tag)) {
            return new LiveChannelItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_home_channel_item is invalid. Received: " + tag);
        }
        // live_home_fragment is built as LiveHomeFragmentBinding, the name its screen uses.
        case  LAYOUT_LIVEHOMEFRAGMENT: {
          if ("layout/live_home_fragment_0".equals(tag)) {
            return new LiveHomeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_home_fragment is invalid. Received: " + tag);
        }
        // live_home_transmission_item is built as LiveTransmissionItemBinding, the name its screen uses.
        case  LAYOUT_LIVEHOMETRANSMISSIONITEM: {
          if ("layout/live_home_transmission_item_0".equals(tag)) {
            return new LiveTransmissionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_home_transmission_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADSTATEITEM: {
          if ("layout/load_state_item_0".equals(tag)) {
            // load_state_item (134) and page_state_item (140) are separate cases with separate
            // classes, both in this group.
            return new LoadStateItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for load_state_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MATERIALCELLACTIVITY: {
          if ("layout/material_cell_activity_0".equals(tag)) {
            return new MaterialCellActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for material_cell_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MATERIALCELLDETAILACTIVITY: {
          if ("layout/material_cell_detail_activity_0".equals(tag)) {
            return new MaterialCellDetailActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for material_cell_detail_activity is invalid. Received: " + tag);
        }
        // material_cell_item is built as MaterialCellListItemBinding, the name its screen uses.
        case  LAYOUT_MATERIALCELLITEM: {
          if ("layout/material_cell_item_0".equals(tag)) {
            return new MaterialCellListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for material_cell_item is invalid. Received: " + tag);
        }
        // news_detail_fragment is built as NewsDetailBinding, the name its screen uses.
        case  LAYOUT_NEWSDETAILFRAGMENT: {
          if ("layout/news_detail_fragment_0".equals(tag)) {
            return new NewsDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for news_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSITEM: {
          if ("layout/news_item_0".equals(tag)) {
            // news_item is the worked example from getDataBinder: local id 139, index (139 - 1) /
            // 50 = 2, tag "layout/news_item_0", result a new NewsItemBinding.
            return new NewsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGESTATEITEM: {
          if ("layout/page_state_item_0".equals(tag)) {
            return new PageStateItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_state_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWBILLETSUCCESSFRAGMENT: {
          if ("layout/paymentnew_billet_success_fragment_0".equals(tag)) {
            // The paymentnew_* cases run from 141 to 150 and fill the rest of this group. The
            // billet, credit card and pix success layouts each have a separate case and tag.
            return new PaymentnewBilletSuccessFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_billet_success_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWCREDITCARDHEADERITEM: {
          if ("layout/paymentnew_credit_card_header_item_0".equals(tag)) {
            // paymentnew_credit_card_header_item and paymentnew_credit_card_item (142 and 143) are
            // independent of donation_credit_card_header_item and donation_credit_card_item (11
            // and 12) in createBindingsGroup1. Each pair builds its own classes.
            return new PaymentnewCreditCardHeaderItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_credit_card_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWCREDITCARDITEM: {
          if ("layout/paymentnew_credit_card_item_0".equals(tag)) {
            return new PaymentnewCreditCardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_credit_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWCREDITCARDSUCCESSFRAGMENT: {
          if ("layout/paymentnew_credit_card_success_fragment_0".equals(tag)) {
            return new PaymentnewCreditCardSuccessFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_credit_card_success_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWDONATIONOPTIONSFRAGMENT: {
          if ("layout/paymentnew_donation_options_fragment_0".equals(tag)) {
            return new PaymentnewDonationOptionsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_donation_options_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWLOADINGFRAGMENT: {
          if ("layout/paymentnew_loading_fragment_0".equals(tag)) {
            return new PaymentnewLoadingFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_loading_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWPAYMENTCOREFRAGMENT: {
          if ("layout/paymentnew_payment_core_fragment_0".equals(tag)) {
            return new PaymentnewPaymentCoreFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_payment_core_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWPAYMENTDONATIONVALUEFRAGMENT: {
          if ("layout/paymentnew_payment_donation_value_fragment_0".equals(tag)) {
            return new PaymentnewPaymentDonationValueFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_payment_donation_value_fragment is invalid. Received: " + tag);
        }
        // paymentnew_payment_fragment is built as FragmentPaymentBinding, the name its screen uses.
        case  LAYOUT_PAYMENTNEWPAYMENTFRAGMENT: {
          if ("layout/paymentnew_payment_fragment_0".equals(tag)) {
            return new FragmentPaymentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_payment_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNEWPIXSUCCESSFRAGMENT: {
          if ("layout/paymentnew_pix_success_fragment_0".equals(tag)) {
            // 150 is the last id mapped to index 2; ids from 151 on belong to
            // createBindingsGroup4.
            return new PaymentnewPixSuccessFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paymentnew_pix_success_fragment is invalid. Received: " + tag);
        }
    }
    // Reached only for an id outside 101 to 150.
    return null;
  }

  /**
   * Handles local ids 151 to 200, index 3 in getDataBinder. This range holds the preach_*,
   * profile, report_cell_meeting_*, search, share, small_group_*, status and stepper_item layouts,
   * each case checking its exact tag.
   */
  public final ViewDataBinding createBindingsGroup4(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // preach_detail_activity is built as PreachDetailComponent, the name its screen uses.
        case  LAYOUT_PREACHDETAILACTIVITY: {
          if ("layout/preach_detail_activity_0".equals(tag)) {
            return new PreachDetailComponent(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_detail_activity is invalid. Received: " + tag);
        }
        // preach_detail_audio_fragment is built as PreachDetailAudioBinding, the name its screen uses.
        case  LAYOUT_PREACHDETAILAUDIOFRAGMENT: {
          if ("layout/preach_detail_audio_fragment_0".equals(tag)) {
            return new PreachDetailAudioBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_detail_audio_fragment is invalid. Received: " + tag);
        }
        // preach_detail_fragment is built as PreachDetailBinding, the name its screen uses.
        case  LAYOUT_PREACHDETAILFRAGMENT: {
          if ("layout/preach_detail_fragment_0".equals(tag)) {
            return new PreachDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_detail_fragment is invalid. Received: " + tag);
        }
        // preach_detail_text_fragment is built as PreachDetailTextBinding, the name its screen uses.
        case  LAYOUT_PREACHDETAILTEXTFRAGMENT: {
          if ("layout/preach_detail_text_fragment_0".equals(tag)) {
            return new PreachDetailTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_detail_text_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHFILTERACTIVITY: {
          if ("layout/preach_filter_activity_0".equals(tag)) {
            // preach_filter_activity (155) is separate from preach_series_filter_fragment (165).
            // Both are in this group and check different tags.
            return new PreachFilterActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_filter_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHHIGHLIGHTEDHOMEITEM: {
          if ("layout/preach_highlighted_home_item_0".equals(tag)) {
            return new PreachHighlightedHomeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_highlighted_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHHOMEACTIVITY: {
          if ("layout/preach_home_activity_0".equals(tag)) {
            return new PreachHomeActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_home_activity is invalid. Received: " + tag);
        }
        // preach_home_fragment is built as PreachHomeBinding, the name its screen uses.
        case  LAYOUT_PREACHHOMEFRAGMENT: {
          if ("layout/preach_home_fragment_0".equals(tag)) {
            return new PreachHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_home_fragment is invalid. Received: " + tag);
        }
        // preach_list_alternative_item is built as PreachCompactItemBinding, the name its screen uses.
        case  LAYOUT_PREACHLISTALTERNATIVEITEM: {
          if ("layout/preach_list_alternative_item_0".equals(tag)) {
            return new PreachCompactItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_list_alternative_item is invalid. Received: " + tag);
        }
        // preach_list_fragment is built as FragmentPreachListBinding, the name its screen uses.
        case  LAYOUT_PREACHLISTFRAGMENT: {
          if ("layout/preach_list_fragment_0".equals(tag)) {
            return new FragmentPreachListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_list_fragment is invalid. Received: " + tag);
        }
        // preach_list_item is built as PreachItemBinding, the name its screen uses.
        case  LAYOUT_PREACHLISTITEM: {
          if ("layout/preach_list_item_0".equals(tag)) {
            return new PreachItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSEARCHACTIVITY: {
          if ("layout/preach_search_activity_0".equals(tag)) {
            return new PreachSearchActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSERIESDETAILACTIVITY: {
          if ("layout/preach_series_detail_activity_0".equals(tag)) {
            return new PreachSeriesDetailActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_detail_activity is invalid. Received: " + tag);
        }
        // preach_series_detail_fragment is built as PreachSeriesDetailBinding, the name its screen uses.
        case  LAYOUT_PREACHSERIESDETAILFRAGMENT: {
          if ("layout/preach_series_detail_fragment_0".equals(tag)) {
            return new PreachSeriesDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_detail_fragment is invalid. Received: " + tag);
        }
        // preach_series_filter_fragment is built as PreachSeriesFilterBinding, the name its screen uses.
        case  LAYOUT_PREACHSERIESFILTERFRAGMENT: {
          if ("layout/preach_series_filter_fragment_0".equals(tag)) {
            return new PreachSeriesFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_filter_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSERIESFILTERSELECTABLEITEM: {
          if ("layout/preach_series_filter_selectable_item_0".equals(tag)) {
            // preach_series_filter_selectable_item (166) is separate from
            // event_list_filter_selectable_item (49) in createBindingsGroup1, and the two tags
            // differ from their start.
            return new PreachSeriesFilterSelectableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_filter_selectable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSERIESHIGHLIGHTEDITEM: {
          if ("layout/preach_series_highlighted_item_0".equals(tag)) {
            return new PreachSeriesHighlightedItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_highlighted_item is invalid. Received: " + tag);
        }
        // preach_series_highlighted_list_fragment is built as PreachSeriesHighlightedListBinding, the name its screen uses.
        case  LAYOUT_PREACHSERIESHIGHLIGHTEDLISTFRAGMENT: {
          if ("layout/preach_series_highlighted_list_fragment_0".equals(tag)) {
            return new PreachSeriesHighlightedListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_highlighted_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSERIESLISTALTERNATIVEITEM: {
          if ("layout/preach_series_list_alternative_item_0".equals(tag)) {
            // preach_series_list_alternative_item (169) and preach_list_alternative_item (159) are
            // separate layouts. This one builds PreachSeriesListAlternativeItemBinding, the other
            // PreachCompactItemBinding.
            return new PreachSeriesListAlternativeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_list_alternative_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSERIESLISTFILTERITEM: {
          if ("layout/preach_series_list_filter_item_0".equals(tag)) {
            return new PreachSeriesListFilterItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_list_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSERIESLISTFRAGMENT: {
          if ("layout/preach_series_list_fragment_0".equals(tag)) {
            // Cases 170 to 172 are the preach_series_list filter item, fragment and item, in sort
            // order; only the ends of their tags differ.
            return new PreachSeriesListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSERIESLISTITEM: {
          if ("layout/preach_series_list_item_0".equals(tag)) {
            return new PreachSeriesListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHSERIESSEARCHFRAGMENT: {
          if ("layout/preach_series_search_fragment_0".equals(tag)) {
            return new PreachSeriesSearchFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_series_search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHVIEWEMPTY: {
          if ("layout/preach_view_empty_0".equals(tag)) {
            return new PreachViewEmptyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHVIEWERROR: {
          if ("layout/preach_view_error_0".equals(tag)) {
            // preach_view_empty, preach_view_error and preach_view_load (174 to 176) parallel
            // view_empty, view_error and view_load in createBindingsGroup5 (204, 206, 208). They
            // are distinct layouts with distinct classes and tags.
            return new PreachViewErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_PREACHVIEWLOAD: {
          if ("layout/preach_view_load_0".equals(tag)) {
            return new PreachViewLoadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for preach_view_load is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            // profile_fragment (177) is the only case between the preach_* and
            // report_cell_meeting_* runs.
            return new ProfileFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGACTIVITY: {
          if ("layout/report_cell_meeting_activity_0".equals(tag)) {
            return new ReportCellMeetingActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGCANCELACTIVITY: {
          if ("layout/report_cell_meeting_cancel_activity_0".equals(tag)) {
            return new ReportCellMeetingCancelActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_cancel_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGDETAILACTIVITY: {
          if ("layout/report_cell_meeting_detail_activity_0".equals(tag)) {
            return new ReportCellMeetingDetailActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGDETAILPARTICIPANTSVISITORSITEM: {
          if ("layout/report_cell_meeting_detail_participants_visitors_item_0".equals(tag)) {
            return new ReportCellMeetingDetailParticipantsVisitorsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_detail_participants_visitors_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGITEM: {
          if ("layout/report_cell_meeting_item_0".equals(tag)) {
            // report_cell_meeting_item (182) sits between the detail visitors item (181) and the
            // register activity (183), because "item" sorts after "detail" and before "register".
            return new ReportCellMeetingItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGREGISTERACTIVITY: {
          if ("layout/report_cell_meeting_register_activity_0".equals(tag)) {
            return new ReportCellMeetingRegisterActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGREGISTERADDMEMBERACTIVITY: {
          if ("layout/report_cell_meeting_register_add_member_activity_0".equals(tag)) {
            return new ReportCellMeetingRegisterAddMemberActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_add_member_activity is invalid. Received: " + tag);
        }
        // report_cell_meeting_register_observation_fragment is built as ReportCellMeetingRegisterObservationsBinding, the name its screen uses.
        case  LAYOUT_REPORTCELLMEETINGREGISTEROBSERVATIONFRAGMENT: {
          if ("layout/report_cell_meeting_register_observation_fragment_0".equals(tag)) {
            return new ReportCellMeetingRegisterObservationsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_observation_fragment is invalid. Received: " + tag);
        }
        // report_cell_meeting_register_participants_fragment is built as ReportCellMeetingRegisterParticipantsBinding, the name its screen uses.
        case  LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSFRAGMENT: {
          if ("layout/report_cell_meeting_register_participants_fragment_0".equals(tag)) {
            return new ReportCellMeetingRegisterParticipantsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_participants_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSVISITORSACCEPTJESUSITEM: {
          if ("layout/report_cell_meeting_register_participants_visitors_accept_jesus_item_0".equals(tag)) {
            // The accept_jesus visitors item (187) and the plain visitors item (188) differ only
            // by "_accept_jesus" in the tag. A view from either must arrive with its own layout
            // id.
            return new ReportCellMeetingRegisterParticipantsVisitorsAcceptJesusItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_participants_visitors_accept_jesus_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGREGISTERPARTICIPANTSVISITORSITEM: {
          if ("layout/report_cell_meeting_register_participants_visitors_item_0".equals(tag)) {
            return new ReportCellMeetingRegisterParticipantsVisitorsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_participants_visitors_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGREGISTERSEARCHMEMBERACTIVITY: {
          if ("layout/report_cell_meeting_register_search_member_activity_0".equals(tag)) {
            return new ReportCellMeetingRegisterSearchMemberActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_search_member_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCELLMEETINGREGISTERSEARCHMEMBERITEM: {
          if ("layout/report_cell_meeting_register_search_member_item_0".equals(tag)) {
            return new ReportCellMeetingRegisterSearchMemberItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_search_member_item is invalid. Received: " + tag);
        }
        // report_cell_meeting_register_visitors_fragment is built as ReportCellMeetingRegisterVisitorsBinding, the name its screen uses.
        case  LAYOUT_REPORTCELLMEETINGREGISTERVISITORSFRAGMENT: {
          if ("layout/report_cell_meeting_register_visitors_fragment_0".equals(tag)) {
            return new ReportCellMeetingRegisterVisitorsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_cell_meeting_register_visitors_fragment is invalid. Received: " + tag);
        }
        // search_fragment is built as SearchBinding, the name its screen uses.
        case  LAYOUT_SEARCHFRAGMENT: {
          if ("layout/search_fragment_0".equals(tag)) {
            return new SearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLISTITEM: {
          if ("layout/search_list_item_0".equals(tag)) {
            return new SearchListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_list_item is invalid. Received: " + tag);
        }
        // share_bottom_view is built as ShareBottomBinding, the name its view uses.
        case  LAYOUT_SHAREBOTTOMVIEW: {
          if ("layout/share_bottom_view_0".equals(tag)) {
            return new ShareBottomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for share_bottom_view is invalid. Received: " + tag);
        }
        // small_group_star_component is built as SmallGroupStarBinding, the name its view uses.
        case  LAYOUT_SMALLGROUPSTARCOMPONENT: {
          if ("layout/small_group_star_component_0".equals(tag)) {
            return new SmallGroupStarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for small_group_star_component is invalid. Received: " + tag);
        }
        case  LAYOUT_SMALLGROUPSTARCOMPONENTFRAGMENT: {
          if ("layout/small_group_star_component_fragment_0".equals(tag)) {
            // small_group_star_component_fragment (196) builds
            // SmallGroupStarComponentFragmentBinding, while small_group_star_component (195) just
            // above builds SmallGroupStarBinding. The two tags share a prefix, but only an exact
            // match passes.
            return new SmallGroupStarComponentFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for small_group_star_component_fragment is invalid. Received: " + tag);
        }
        // small_group_tag_component is built as SmallGroupTagBinding, the name its view uses.
        case  LAYOUT_SMALLGROUPTAGCOMPONENT: {
          if ("layout/small_group_tag_component_0".equals(tag)) {
            return new SmallGroupTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for small_group_tag_component is invalid. Received: " + tag);
        }
        case  LAYOUT_SMALLGROUPTAGCOMPONENTITEM: {
          if ("layout/small_group_tag_component_item_0".equals(tag)) {
            return new SmallGroupTagComponentItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for small_group_tag_component_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSITEM: {
          if ("layout/status_item_0".equals(tag)) {
            // status_item (199) is the next-to-last case of this group.
            return new StatusItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for status_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPPERITEM: {
          if ("layout/stepper_item_0".equals(tag)) {
            // stepper_item at 200 is the last id for index 3. stepper_item_2 is 201 and lives in
            // createBindingsGroup5, so the two stepper cases are in different methods.
            return new StepperItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stepper_item is invalid. Received: " + tag);
        }
    }
    // Reached only for an id outside 151 to 200.
    return null;
  }

  /**
   * Handles local ids 201 to 208, index 4 in getDataBinder, the smallest group. It covers
   * stepper_item_2, the two toolbars and the view_* empty, error and load layouts. Ids 209 to 250
   * would also be sent here and, having no cases, would return null.
   */
  public final ViewDataBinding createBindingsGroup5(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        case  LAYOUT_STEPPERITEM2: {
          // In "layout/stepper_item_2_0" the "_2" belongs to the layout name and "_0" is the
          // suffix every tag here carries. "layout/stepper_item_0" is stepper_item's tag and fails
          // this test.
          if ("layout/stepper_item_2_0".equals(tag)) {
            return new StepperItem2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stepper_item_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARDEFAULT: {
          if ("layout/toolbar_default_0".equals(tag)) {
            // toolbar_default (202) and toolbar_with_inset_start (203) are separate cases. The
            // binding built depends on the layout id the caller passes, and the tag must match
            // that id's layout.
            return new ToolbarDefaultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_default is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARWITHINSETSTART: {
          if ("layout/toolbar_with_inset_start_0".equals(tag)) {
            return new ToolbarWithInsetStartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_with_inset_start is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTY: {
          if ("layout/view_empty_0".equals(tag)) {
            return new ViewEmptyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTYCENTRALIZED: {
          if ("layout/view_empty_centralized_0".equals(tag)) {
            // view_empty_centralized (205) has a tag that extends view_empty's, but equals on the
            // whole string keeps the two cases apart.
            return new ViewEmptyCentralizedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_empty_centralized is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWERROR: {
          if ("layout/view_error_0".equals(tag)) {
            // view_error (206) builds ViewErrorBinding and view_error_binding (207) builds
            // ViewErrorWithBindingBinding, and neither tag matches the other's case.
            return new ViewErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWERRORBINDING: {
          if ("layout/view_error_binding_0".equals(tag)) {
            return new ViewErrorWithBindingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_error_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOAD: {
          if ("layout/view_load_0".equals(tag)) {
            // 208 is the highest local id and the last case in the file. A layout added after
            // view_load needs both a put in the static block and a case in the group method its
            // new number selects.
            return new ViewLoadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_load is invalid. Received: " + tag);
        }
    }
    // Reached only for an id outside 201 to 208.
    return null;
  }

  /**
   * Layout id for a "layout/<name>_0" tag. Only bindings of layouts with includes made by the
   * binding compiler ask for it, and the app's bindings are hand-written, so no tag is known.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, null included. That is the same value the lookup table yields for
    // an unmapped layout, so code that tests for a positive id reads it as no match.
    return 0;
  }

  /** No BR class is generated for the app, so no variable id has a name. */
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every localId, including 0 and negative numbers; the argument is never
    // read.
    return null;
  }
}
