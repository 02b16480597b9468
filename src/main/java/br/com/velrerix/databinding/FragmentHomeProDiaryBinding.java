/*
 * Feeds the diary tab's list from its view model. After setViewModel triggers a rebind,
 * executeBindings observes the view model's events resource. For each value it switches the list's
 * loading state by the resource's status, and it hands every non-null resource to the list's
 * adapter when that adapter is an EventCalendarAdapter. The toolbar gets its own binding, built
 * from the included view.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.ListStateView;
import br.com.velrerix.presentation.event.adapters.EventCalendarAdapter;
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/fragment_home_pro_diary.xml, the diary tab: the month picker and the month's
 * events, which the view model's pages feed to the list's adapter.
 */
public class FragmentHomeProDiaryBinding extends LiveDataBinding {
  @NonNull public final ToolbarDefaultBinding toolbarDefault;
  @NonNull public final AutoCompleteTextView monthDropdown;
  @NonNull public final ListStateView eventList;

  @Nullable
  private EventCalendarViewModel viewModel;

  public FragmentHomeProDiaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    monthDropdown = root.findViewById(R.id.month_dropdown);
    eventList = root.findViewById(R.id.event_list);
    // Makes the inner list fill its parent's height; only the params object changes, so this takes
    // effect when the view is next laid out.
    eventList.getRecyclerView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
  }

  @NonNull
  public static FragmentHomeProDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Unlike the bindings that use inflateInternal, this one calls the constructor directly on the
    // detached view that was just inflated.
    return new FragmentHomeProDiaryBinding(DataBindingUtil.getDefaultComponent(),
        inflateLayout(inflater, R.layout.fragment_home_pro_diary, null, false));
  }

  public void setViewModel(@Nullable EventCalendarViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public EventCalendarViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    EventCalendarViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    observe(shown.getEvents(), resource -> {
      // A null resource, like any status other than loading, hides the loading view.
      if (resource != null && resource.getStatus() == Status.LOADING) {
        eventList.showLoading();
      } else {
        eventList.hideLoading();
      }
      // A null resource is never submitted, so the adapter keeps whatever it last showed.
      if (eventList.getRecyclerView().getAdapter() instanceof EventCalendarAdapter && resource != null) {
        ((EventCalendarAdapter) eventList.getRecyclerView().getAdapter()).submit(resource);
      }
    });
  }
}
