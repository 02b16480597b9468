/*
 * Holds the list view of the event schedule screen, found once by id when the binding is built.
 * Callers either inflate the layout fresh, with no parent and not attached, or wrap a view already
 * inflated from that layout.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/event_time_schedule_fragment.xml. */
public class FragmentEventTimeScheduleBinding extends SimpleBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentEventTimeScheduleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    recyclerView = root.findViewById(R.id.recycler_view);
  }

  @NonNull
  public static FragmentEventTimeScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_time_schedule_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventTimeScheduleBinding bind(@NonNull View view) {
    // The cast assumes the base bind builds this class for the schedule layout id passed here.
    return (FragmentEventTimeScheduleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_time_schedule_fragment);
  }
}
