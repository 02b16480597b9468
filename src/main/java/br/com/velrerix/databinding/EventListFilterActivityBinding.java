/*
 * Holds the event filter screen's views: the toolbar, a ListStateView content area, the selectable
 * and chip RecyclerViews, the empty and error includes, and the apply and clear buttons. Only the
 * error view gets a listener, set in setViewModel. This class never touches the lists, the apply
 * and clear buttons, or the state views' visibility.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.ListStateView;
import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel;

/** Binding of layout/event_list_filter_activity.xml; a tap on the error view loads the categories again. */
public class EventListFilterActivityBinding extends SimpleBinding {
  @NonNull
  public final ToolbarDefaultBinding eventListFilterToolbar;

  @NonNull
  public final ListStateView eventListFilterContent;

  @NonNull
  public final RecyclerView eventListFilterSelectableRecycler;

  @NonNull
  public final RecyclerView eventListFilterChipRecycler;

  @NonNull
  public final ViewEmptyBinding eventListFilterViewEmpty;

  @NonNull
  public final ViewErrorBinding eventListFilterViewError;

  @NonNull
  public final Button eventListFilterApplyButton;

  @NonNull
  public final Button eventListFilterClearButton;

  @Nullable
  private EventListFilterViewModel viewModel;

  /**
   * The toolbar, empty and error views are included layouts, so each gets its own binding from its
   * root view. The rest are plain views found by id.
   */
  public EventListFilterActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    eventListFilterToolbar = ToolbarDefaultBinding.bind(root.findViewById(R.id.event_list_filter_toolbar));
    eventListFilterContent = root.findViewById(R.id.event_list_filter_content);
    eventListFilterSelectableRecycler = root.findViewById(R.id.event_list_filter_selectable_recycler);
    eventListFilterChipRecycler = root.findViewById(R.id.event_list_filter_chip_recycler);
    eventListFilterViewEmpty = ViewEmptyBinding.bind(root.findViewById(R.id.event_list_filter_view_empty));
    eventListFilterViewError = ViewErrorBinding.bind(root.findViewById(R.id.event_list_filter_view_error));
    eventListFilterApplyButton = root.findViewById(R.id.event_list_filter_apply_button);
    eventListFilterClearButton = root.findViewById(R.id.event_list_filter_clear_button);
  }

  @NonNull
  public static EventListFilterActivityBinding bind(@NonNull View view) {
    return (EventListFilterActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_list_filter_activity);
  }

  public void setViewModel(@Nullable EventListFilterViewModel viewModel) {
    this.viewModel = viewModel;
    // A null model only clears the field, and a listener from an earlier model stays on the error
    // view. No rebind runs, because this class has no bindings to execute.
    if (viewModel != null) {
      eventListFilterViewError.getRoot().setOnClickListener(view -> viewModel.onRetryClick());
    }
  }

  @Nullable
  public EventListFilterViewModel getViewModel() {
    return viewModel;
  }
}
