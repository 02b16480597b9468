/*
 * Gives typed access to the ticket detail page's labels, QR code area, close and back buttons,
 * buyer info list, and retry and loading parts. Nothing is bound here, so callers fill the views
 * and set listeners themselves. The constructor looks up each view under the page root once.
 * inflate and bind build the binding from event_ticket_detail_fragment through the base class with
 * the default component.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/event_ticket_detail_fragment.xml: one ticket's page of a purchase. */
public class EventTicketDetailBinding extends SimpleBinding {
  /** The retry part of the page. */
  public static final class TryAgain {
    @NonNull
    public final View tryAgainButton;

    /**
     * The lookup runs on the page root passed in, not on a separate root of its own, so the first
     * view with try_again_button anywhere in the page is used.
     */
    TryAgain(View root) {
      tryAgainButton = root.findViewById(R.id.try_again_button);
    }
  }

  /** The loading part of the page. */
  public static final class Loading {
    @NonNull
    public final View loadingContainer;

    /**
     * As with TryAgain, loading_container is searched for in the whole page tree.
     */
    Loading(View root) {
      loadingContainer = root.findViewById(R.id.loading_container);
    }
  }

  @NonNull
  public final TextView eventTicketDetailPositionLabel;

  @NonNull
  public final View eventTicketDetailCloseButton;

  @NonNull
  public final ImageView eventTicketDetailQrCode;

  @NonNull
  public final View qrCodeNotPurchLayout;

  @NonNull
  public final TextView eventTicketDetailEventName;

  @NonNull
  public final TextView eventTicketDetailTicketDate;

  @NonNull
  public final TextView eventTicketDetailHour;

  @NonNull
  public final TextView eventTicketDetailLocale;

  @NonNull
  public final TextView eventTicketDetailOwnerLabel;

  @NonNull
  public final TextView eventTicketDetailType;

  @NonNull
  public final View eventTicketDetailBackButton;

  @NonNull
  public final RecyclerView buyerInfoRecyclerView;

  @NonNull
  public final TryAgain dataTryAgain;

  @NonNull
  public final Loading dataLoading;

  /**
   * Every field is found by id under root exactly once. Later code reads these references instead
   * of searching the tree again.
   */
  public EventTicketDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    eventTicketDetailPositionLabel = root.findViewById(R.id.event_ticket_detail_position_label);
    eventTicketDetailCloseButton = root.findViewById(R.id.event_ticket_detail_close_button);
    eventTicketDetailQrCode = root.findViewById(R.id.event_ticket_detail_qr_code);
    qrCodeNotPurchLayout = root.findViewById(R.id.qr_code_not_purch_layout);
    eventTicketDetailEventName = root.findViewById(R.id.event_ticket_detail_event_name);
    eventTicketDetailTicketDate = root.findViewById(R.id.event_ticket_detail_ticket_date);
    eventTicketDetailHour = root.findViewById(R.id.event_ticket_detail_hour);
    eventTicketDetailLocale = root.findViewById(R.id.event_ticket_detail_locale);
    eventTicketDetailOwnerLabel = root.findViewById(R.id.event_ticket_detail_owner_label);
    eventTicketDetailType = root.findViewById(R.id.event_ticket_detail_type);
    eventTicketDetailBackButton = root.findViewById(R.id.event_ticket_detail_back_button);
    buyerInfoRecyclerView = root.findViewById(R.id.buyer_info_recycler_view);
    // The two helper parts are built last from the same root, so their views live in the same tree
    // as the fields above.
    dataTryAgain = new TryAgain(root);
    dataLoading = new Loading(root);
  }

  @NonNull
  public static EventTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attach is false, so the caller must add the returned root to a
    // container itself.
    return inflateInternal(inflater, R.layout.event_ticket_detail_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventTicketDetailBinding bind(@NonNull View view) {
    return (EventTicketDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_ticket_detail_fragment);
  }
}
