/*
 * Wraps the root view of the event calendar layout. It has no child view fields, no variables and
 * no bindings of its own.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/event_calendar_activity.xml: the calendar fragment's container. */
public class EventCalendarActivityBinding extends SimpleBinding {

  public EventCalendarActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  /**
   * The cast expects the base class's bind to build this type, so the view must be the root of
   * event_calendar_activity.
   */
  @NonNull
  public static EventCalendarActivityBinding bind(@NonNull View view) {
    return (EventCalendarActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_calendar_activity);
  }
}
