/*
 * Exposes the two text views of one tag item, the star and the name. Both are found by id under
 * the item's root when the binding is built. No text is set here, so the caller fills both views.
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

/** Binding of layout/small_group_tag_component_item.xml. */
public class SmallGroupTagComponentItemBinding extends SimpleBinding {
  @NonNull
  public final TextView smallGroupTagStar;

  @NonNull
  public final TextView smallGroupTagName;

  public SmallGroupTagComponentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    smallGroupTagStar = root.findViewById(R.id.small_group_tag_star);
    smallGroupTagName = root.findViewById(R.id.small_group_tag_name);
  }

  @NonNull
  public static SmallGroupTagComponentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // An adapter creating a row for a RecyclerView must pass false, because the RecyclerView adds
    // its rows itself and rejects a view that already has a parent.
    return inflateInternal(inflater, R.layout.small_group_tag_component_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmallGroupTagComponentItemBinding bind(@NonNull View view) {
    return (SmallGroupTagComponentItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.small_group_tag_component_item);
  }
}
