/*
 * Binds one ticket of a purchase, taken from an EventTransactionListModel, to the single-ticket QR
 * code layout. setModel stores the model and calls rebind. executeBindings fills the event name,
 * date and type, chooses between the code image and the not-purchased text, and wires close and
 * retry to the model's callbacks. It then observes the selected ticket, and for each non-null
 * ticket that ticket's buyer info response. That response drives the loading and retry views and
 * is passed to the list's TicketDetailItemAdapter when one is set.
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
import br.com.velrerix.presentation.event.adapters.TicketDetailItemAdapter;
import br.com.velrerix.presentation.event.model.EventTransactionListModel;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/event_ticket_detail_qr_code_solo_item.xml: a purchase's one ticket, its code once
 * the purchase is confirmed, and its holder's information as the chosen ticket's answer brings it
 * (loading, or a retry when it failed); "close" closes the dialog.
 */
public class EventTicketDetailDialogBinding extends LiveDataBinding {
  @NonNull
  public final TextView eventTicketDetailDialogEventName;

  @NonNull
  public final TextView eventTicketDetailDialogDate;

  @NonNull
  public final TextView eventTicketDetailDialogType;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final TextView eventTicketDetailDialogNotPurchased;

  @NonNull
  public final View eventTicketDetailDialogLoading;

  @NonNull
  public final View eventTicketDetailDialogRetry;

  @NonNull
  public final RecyclerView ticketInfoList;

  @NonNull
  public final View eventTicketDetailDialogClose;

  @Nullable
  private EventTransactionListModel model;

  public EventTicketDetailDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    eventTicketDetailDialogEventName = root.findViewById(R.id.event_ticket_detail_dialog_event_name);
    eventTicketDetailDialogDate = root.findViewById(R.id.event_ticket_detail_dialog_date);
    eventTicketDetailDialogType = root.findViewById(R.id.event_ticket_detail_dialog_type);
    codeImage = root.findViewById(R.id.code_image);
    eventTicketDetailDialogNotPurchased = root.findViewById(R.id.event_ticket_detail_dialog_not_purchased);
    eventTicketDetailDialogLoading = root.findViewById(R.id.event_ticket_detail_dialog_loading);
    eventTicketDetailDialogRetry = root.findViewById(R.id.event_ticket_detail_dialog_retry);
    ticketInfoList = root.findViewById(R.id.ticket_info_list);
    eventTicketDetailDialogClose = root.findViewById(R.id.event_ticket_detail_dialog_close);
  }

  @NonNull
  public static EventTicketDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_ticket_detail_qr_code_solo_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventTicketDetailDialogBinding bind(@NonNull View view) {
    return (EventTicketDetailDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_ticket_detail_qr_code_solo_item);
  }

  /**
   * rebind after storing makes executeBindings refill the views and reattach listeners and
   * observers for the new model.
   */
  public void setModel(@Nullable EventTransactionListModel model) {
    this.model = model;
    rebind();
  }

  @Nullable
  public EventTransactionListModel getModel() {
    return model;
  }

  @Override
  protected void executeBindings() {
    // Copying into a local lets the listeners and observers keep this model. A null model returns
    // before any view changes.
    EventTransactionListModel shown = model;
    if (shown == null) {
      return;
    }
    eventTicketDetailDialogEventName.setText(shown.getEventTitle());
    // Formatting the date needs a Context, which is taken from the root view.
    eventTicketDetailDialogDate.setText(shown.getFormattedDateToShowOnTicket(getRoot().getContext()));
    eventTicketDetailDialogType.setText(shown.getTicketType());
    // showQrCode is read twice to set the two views opposite to each other. True shows codeImage
    // and hides the not-purchased text; false does the reverse.
    codeImage.setVisibility(shown.showQrCode() ? View.VISIBLE : View.GONE);
    eventTicketDetailDialogNotPurchased.setVisibility(shown.showQrCode() ? View.GONE : View.VISIBLE);
    eventTicketDetailDialogClose.setOnClickListener(view -> shown.getCloseDialog().invoke());
    eventTicketDetailDialogRetry.setOnClickListener(view -> shown.getRetryLoadingBuyerInfoList().invoke());
    observe(shown.getSelectedTicketModel(), ticket -> {
      if (ticket == null) {
        return;
      }
      // The buyer info is observed only after a ticket arrives, because the response live data
      // belongs to that ticket.
      observe(ticket.getBuyerInfoListResponse(), resource -> {
        // A null resource gives a null status, which hides both the loading and retry views. For
        // example, LOADING shows only the loading view, ERROR shows only retry, and any other
        // status shows neither.
        Status status = resource == null ? null : resource.getStatus();
        eventTicketDetailDialogLoading.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        eventTicketDetailDialogRetry.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
        // A resource is passed on only when the list already has a TicketDetailItemAdapter. With
        // no adapter, or another adapter type, the list is left alone.
        if (ticketInfoList.getAdapter() instanceof TicketDetailItemAdapter && resource != null) {
          ((TicketDetailItemAdapter) ticketInfoList.getAdapter()).submit(resource);
        }
      });
    });
  }
}
