/*
 * Switches the events home between its content and its error view according to the view model's UI
 * state. executeBindings runs after setViewModel asks for a rebind. It points the error view's tap
 * at the view model's retry and observes the state, so that for each state seen exactly one of the
 * scroll content and the error view is visible.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.event.pages.home.EventHomeViewModel;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/fragment_home_pro_events.xml: the events home's highlights and next events; the
 * error view shows while the home's state is an error, and a tap on it retries.
 */
public class FragmentHomeProEventsBinding extends LiveDataBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final NestedScrollView eventScroll;

  @NonNull
  public final ViewErrorBinding eventHomeViewError;

  @Nullable
  private EventHomeViewModel viewModel;

  public FragmentHomeProEventsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    eventScroll = root.findViewById(R.id.event_scroll);
    eventHomeViewError = ViewErrorBinding.bind(root.findViewById(R.id.event_home_view_error));
  }

  @NonNull
  public static FragmentHomeProEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // inflate goes through bind, so both paths build the binding the same way, by calling the
    // constructor directly.
    return bind(inflateLayout(inflater, R.layout.fragment_home_pro_events, null, false));
  }

  @NonNull
  public static FragmentHomeProEventsBinding bind(@NonNull View view) {
    return new FragmentHomeProEventsBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public void setViewModel(@Nullable EventHomeViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public EventHomeViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    EventHomeViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    // The listener captures the view model of this binding pass; a later view model replaces it
    // when the next rebind sets a new listener.
    eventHomeViewError.getRoot().setOnClickListener(view -> shown.onRetryClick());
    observe(shown.getUiState(), resource -> {
      // Only an error status shows the error view; a null state or any other status, loading
      // included, shows the content.
      boolean error = resource != null && resource.getStatus() == Status.ERROR;
      eventHomeViewError.getRoot().setVisibility(error ? View.VISIBLE : View.GONE);
      eventScroll.setVisibility(error ? View.GONE : View.VISIBLE);
    });
  }
}
