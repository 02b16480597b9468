/*
 * Holds the ViewPager2 that shows a purchase's tickets, one page each. The caller sets its
 * adapter, since this binding has no variables or executeBindings. inflate creates
 * event_ticket_detail_view_pager without a parent and without attaching it. bind casts the base
 * class's result for a view already inflated from that layout.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/event_ticket_detail_view_pager.xml: a purchase's tickets, one page each. */
public class EventTransactionTicketsBinding extends SimpleBinding {
  @NonNull
  public final ViewPager2 ticketPager;

  public EventTransactionTicketsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    ticketPager = root.findViewById(R.id.ticket_pager);
  }

  @NonNull
  public static EventTransactionTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_ticket_detail_view_pager, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventTransactionTicketsBinding bind(@NonNull View view) {
    return (EventTransactionTicketsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_ticket_detail_view_pager);
  }
}
