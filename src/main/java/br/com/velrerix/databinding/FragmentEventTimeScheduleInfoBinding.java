/*
 * Shows one chosen day of an event schedule: its title and the list of what happens in it.
 * setViewModel stores the view model and asks for a rebind, and executeBindings then observes the
 * view model's ticket model. Each non-null value it emits is pushed into the title and into the
 * list's adapter. Nothing is drawn until a view model is set, and the adapter must already be on
 * the list for any items to show.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.event.adapters.EventTimeScheduleInfoAdapter;
import br.com.velrerix.presentation.event.model.EventTimeScheduleDayModel;
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel;

/** Binding of layout/event_time_schedule_info_fragment.xml: the chosen day of the schedule and what happens in it. */
public class FragmentEventTimeScheduleInfoBinding extends LiveDataBinding {
  @NonNull
  public final TextView eventTimeScheduleInfoTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  private EventDetailViewModel viewModel;

  public FragmentEventTimeScheduleInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    eventTimeScheduleInfoTitle = root.findViewById(R.id.event_time_schedule_info_title);
    recyclerView = root.findViewById(R.id.recycler_view);
  }

  @NonNull
  public static FragmentEventTimeScheduleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_time_schedule_info_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventTimeScheduleInfoBinding bind(@NonNull View view) {
    return (FragmentEventTimeScheduleInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_time_schedule_info_fragment);
  }

  public void setViewModel(@Nullable EventDetailViewModel viewModel) {
    this.viewModel = viewModel;
    // Setting the view model only stores it; the observation is set up when the pending rebind
    // runs executeBindings.
    rebind();
  }

  @Nullable
  public EventDetailViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    EventDetailViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    // A value that is not a schedule day still feeds the list but leaves the title as it was.
    observe(shown.getTicketModel(), day -> {
      if (day == null) {
        return;
      }
      if (day instanceof EventTimeScheduleDayModel) {
        eventTimeScheduleInfoTitle.setText(((EventTimeScheduleDayModel) day).getTitle());
      }
      // If the adapter is missing or of another type when a value arrives, that value's items are
      // dropped, not kept for later.
      if (recyclerView.getAdapter() instanceof EventTimeScheduleInfoAdapter) {
        ((EventTimeScheduleInfoAdapter) recyclerView.getAdapter()).setItems(day.getItems());
      }
    });
  }
}
