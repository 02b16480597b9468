/*
 * Holds the views of one transmission row: the title, subtitle, day and month texts and a
 * small-group tag component, each found by id when the binding is constructed. The inflate method
 * takes a parent and an attach flag so a list can build rows inside its container. The bind method
 * wraps a row view that was already inflated from the same layout.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/** Binding of layout/live_home_transmission_item.xml. */
public class LiveTransmissionItemBinding extends SimpleBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView month;

  @NonNull
  public final SmallGroupTagComponent liveHomeTransmissionItemSmallGroupsComponent;

  public LiveTransmissionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    title = root.findViewById(R.id.title);
    subtitle = root.findViewById(R.id.subtitle);
    day = root.findViewById(R.id.day);
    month = root.findViewById(R.id.month);
    liveHomeTransmissionItemSmallGroupsComponent = root.findViewById(R.id.live_home_transmission_item_small_groups_component);
  }

  @NonNull
  public static LiveTransmissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Both inflate and bind pass the default binding component from DataBindingUtil, so no custom
    // component reaches the base class.
    return inflateInternal(inflater, R.layout.live_home_transmission_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveTransmissionItemBinding bind(@NonNull View view) {
    return (LiveTransmissionItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.live_home_transmission_item);
  }
}
