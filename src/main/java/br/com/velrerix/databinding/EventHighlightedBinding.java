/*
 * Holds the highlighted events' RecyclerView, the see-all view, and loading, empty and error
 * includes, each wrapped in its own binding. It declares no executeBindings and observes nothing.
 * setEventHighlightedViewModel wires the see-all and error clicks straight to the given view
 * model. Nothing in this class changes the state views' visibility or fills the list.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.event.highlight.EventHighlightViewModel;
import br.com.velrerix.lagoinha.R;

/**
 * Binding of layout/event_highlighted_fragment.xml: the highlighted events' row with its loading,
 * empty and error views; "see all" opens the event list and a tap on the error view retries.
 */
public class EventHighlightedBinding extends SimpleBinding {
  @NonNull
  public final RecyclerView rvEventsHighlighted;

  @NonNull
  public final View eventHighlightedSeeAll;

  @NonNull
  public final ViewLoadBinding eventHighlightedViewLoading;

  @NonNull
  public final ViewEmptyBinding eventHighlightedViewEmpty;

  @NonNull
  public final ViewErrorBinding eventHighlightedViewError;

  @Nullable
  private EventHighlightViewModel eventHighlightedViewModel;

  public EventHighlightedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    rvEventsHighlighted = root.findViewById(R.id.rv_events_highlighted);
    eventHighlightedSeeAll = root.findViewById(R.id.event_highlighted_see_all);
    eventHighlightedViewLoading = ViewLoadBinding.bind(root.findViewById(R.id.event_highlighted_view_loading));
    eventHighlightedViewEmpty = ViewEmptyBinding.bind(root.findViewById(R.id.event_highlighted_view_empty));
    eventHighlightedViewError = ViewErrorBinding.bind(root.findViewById(R.id.event_highlighted_view_error));
  }

  @NonNull
  public static EventHighlightedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_highlighted_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventHighlightedBinding bind(@NonNull View view) {
    return (EventHighlightedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_highlighted_fragment);
  }

  public void setEventHighlightedViewModel(@Nullable EventHighlightViewModel viewModel) {
    eventHighlightedViewModel = viewModel;
    // A null model only clears the field. Listeners set for an earlier model stay attached and
    // still call that earlier model.
    if (viewModel != null) {
      eventHighlightedSeeAll.setOnClickListener(view -> viewModel.openEventList());
      eventHighlightedViewError.getRoot().setOnClickListener(view -> viewModel.onRetryClick());
    }
  }

  @Nullable
  public EventHighlightViewModel getEventHighlightedViewModel() {
    return eventHighlightedViewModel;
  }
}
