/*
 * Exposes the title and the recycler view of the small group tag component. Both are looked up by
 * id inside the layout's root when the binding is built, and neither gets an adapter, layout
 * manager or text here.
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
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/small_group_tag_component.xml. */
public class SmallGroupTagBinding extends SimpleBinding {
  @NonNull
  public final TextView smallGroupExclusiveComponentTitle;

  @NonNull
  public final RecyclerView smallGroupRecyclerView;

  public SmallGroupTagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    smallGroupExclusiveComponentTitle = root.findViewById(R.id.small_group_exclusive_component_title);
    smallGroupRecyclerView = root.findViewById(R.id.small_group_recycler_view);
  }

  @NonNull
  public static SmallGroupTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.small_group_tag_component, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmallGroupTagBinding bind(@NonNull View view) {
    // The cast needs the binding made for this layout to be of this class; otherwise it throws
    // ClassCastException.
    return (SmallGroupTagBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.small_group_tag_component);
  }
}
