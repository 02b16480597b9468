/*
 * Holds the event list screen's views: the title, the filter button, the list of chosen filters
 * and a ListStateView for the events. The class has one view model variable. Setting the view
 * model only wires the filter button to open the filter. The title, both lists and their contents
 * are left to the caller.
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
import br.com.velrerix.presentation.base.components.ListStateView;
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel2;

/** Binding of layout/event_list_fragment.xml: the title, the filter button, the chosen filters and the events. */
public class FragmentEventListBinding extends SimpleBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final View eventListFilterButton;

  @NonNull
  public final RecyclerView eventListFilterRecyclerView;

  @NonNull
  public final ListStateView list;

  @Nullable
  private EventListViewModel2 viewModel;

  public FragmentEventListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    title = root.findViewById(R.id.title);
    eventListFilterButton = root.findViewById(R.id.event_list_filter_button);
    eventListFilterRecyclerView = root.findViewById(R.id.event_list_filter_recycler_view);
    list = root.findViewById(R.id.list);
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_list_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventListBinding bind(@NonNull View view) {
    return (FragmentEventListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_list_fragment);
  }

  public void setViewModel(@Nullable EventListViewModel2 viewModel) {
    this.viewModel = viewModel;
    // A null view model leaves the last click handler in place, so the button keeps calling the
    // earlier view model's openFilter.
    if (viewModel != null) {
      // The lambda captures this view model, so taps reach it until another non-null view model
      // replaces the handler.
      eventListFilterButton.setOnClickListener(view -> viewModel.openFilter());
    }
  }

  @Nullable
  public EventListViewModel2 getViewModel() {
    return viewModel;
  }
}
