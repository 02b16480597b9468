/*
 * Binds the event detail layout to an EventDetailViewModel. The toolbar, loading and error views
 * are included layouts, each wrapped in its own binding in the constructor. executeBindings makes
 * a tap on the error view's root call onRetryClick. It also observes the view model's state to
 * switch between the loading view, the error view and the content.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/event_detail_activity.xml: the detail's parts, with the loading view while the
 * event loads and the error view (a tap loads it again) when it fails.
 */
public class EventDetailActivityBinding extends LiveDataBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final CoordinatorLayout eventDetailCoordinatorLayoutToHoldSnackbar;

  @NonNull
  public final View eventDetailContent;

  @NonNull
  public final ViewLoadBinding eventDetailViewLoading;

  @NonNull
  public final ViewErrorBinding eventDetailViewError;

  @Nullable
  private EventDetailViewModel viewModel;

  public EventDetailActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    eventDetailCoordinatorLayoutToHoldSnackbar = root.findViewById(R.id.event_detail_coordinator_layout_to_hold_snackbar);
    eventDetailContent = root.findViewById(R.id.event_detail_content);
    eventDetailViewLoading = ViewLoadBinding.bind(root.findViewById(R.id.event_detail_view_loading));
    eventDetailViewError = ViewErrorBinding.bind(root.findViewById(R.id.event_detail_view_error));
  }

  @NonNull
  public static EventDetailActivityBinding bind(@NonNull View view) {
    return (EventDetailActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_detail_activity);
  }

  public void setViewModel(@Nullable EventDetailViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public EventDetailViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    // Kept in a local so the retry lambda keeps the model current at bind time.
    EventDetailViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    eventDetailViewError.getRoot().setOnClickListener(view -> shown.onRetryClick());
    // Each status sets all three views. For LOADING the loading view shows, the error view is gone
    // and the content is invisible. For SUCCESS only the content shows. For ERROR only the error
    // view shows.
    observe(shown.getState(), resource -> {
      Status status = resource == null ? null : resource.getStatus();
      eventDetailViewLoading.getRoot().setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
      eventDetailViewError.getRoot().setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
      // The content is hidden with INVISIBLE rather than GONE, so it keeps its space in the
      // layout. A null resource also leaves it invisible, with the loading and error views gone.
      eventDetailContent.setVisibility(status == Status.SUCCESS ? View.VISIBLE : View.INVISIBLE);
    });
  }
}
