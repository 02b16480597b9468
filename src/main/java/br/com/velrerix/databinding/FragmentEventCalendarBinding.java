/*
 * Binds the event calendar screen to one view model through rebind. executeBindings sets the error
 * view's tap to retry and observes the view model's events. For each value it shows or hides the
 * list's loading state, and it shows the error view only for a failed first page. It hands each
 * non-null value to the list's adapter when that adapter is an EventCalendarAdapter. The
 * constructor also forces the list's inner RecyclerView to match its parent's height.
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
 * Binding of layout/event_calendar_fragment.xml: the month picker and the month's events, which the
 * view model's pages feed to the list's adapter; a failed first page shows the error view, whose tap
 * loads it again.
 */
public class FragmentEventCalendarBinding extends LiveDataBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final AutoCompleteTextView monthPicker;

  @NonNull
  public final ListStateView calendarList;

  @NonNull
  public final ViewErrorBinding calendarViewError;

  @Nullable
  private EventCalendarViewModel viewModel;

  public FragmentEventCalendarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    monthPicker = root.findViewById(R.id.month_picker);
    calendarList = root.findViewById(R.id.calendar_list);
    calendarViewError = ViewErrorBinding.bind(root.findViewById(R.id.calendar_view_error));
    // The list fills the screen: it keeps a fixed size while its pages come in.
    calendarList.getRecyclerView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
  }

  @NonNull
  public static FragmentEventCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_calendar_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventCalendarBinding bind(@NonNull View view) {
    return (FragmentEventCalendarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_calendar_fragment);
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
    // The retry handler captures the view model present at bind time, so taps go to that instance
    // until the next bind.
    calendarViewError.getRoot().setOnClickListener(view -> shown.onRetryClick());
    observe(shown.getEvents(), resource -> {
      // A null resource gives a null status, which counts as neither loading nor error: the
      // loading state is hidden and the error view is gone.
      Status status = resource == null ? null : resource.getStatus();
      // The offset is read as each value arrives, and offset 0 marks the first page. For example,
      // an error at offset 0 shows the error view, while an error at offset 20 hides it and leaves
      // the events already listed.
      boolean firstPage = shown.getPagination().getOffset() == 0L;
      if (status == Status.LOADING) {
        calendarList.showLoading();
      } else {
        calendarList.hideLoading();
      }
      // Every value sets the error view again, so a later loading or success at offset 0 hides it
      // once more.
      calendarViewError.getRoot().setVisibility(status == Status.ERROR && firstPage ? View.VISIBLE : View.GONE);
      // This binding never sets the adapter, so values that arrive before an EventCalendarAdapter
      // is attached are not handed on, and null resources never are.
      if (calendarList.getRecyclerView().getAdapter() instanceof EventCalendarAdapter && resource != null) {
        ((EventCalendarAdapter) calendarList.getRecyclerView().getAdapter()).submit(resource);
      }
    });
  }
}
