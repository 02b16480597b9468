/*
 * Exposes the event list screen's toolbar, wrapped in its own ToolbarDefaultBinding, and its
 * NestedScrollView. Both are found once in the constructor. The binding holds no variables and
 * binds no data.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/event_list_activity.xml. */
public class EventListActivityBinding extends SimpleBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final NestedScrollView scrollView;

  public EventListActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar include is bound through its root view, so its inner views are reached via
    // toolbarDefault.
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    scrollView = root.findViewById(R.id.scroll_view);
  }

  @NonNull
  public static EventListActivityBinding bind(@NonNull View view) {
    return (EventListActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_list_activity);
  }
}
