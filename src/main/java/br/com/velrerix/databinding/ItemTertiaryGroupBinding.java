/*
 * Exposes a group item's name and address texts, looked up once at construction. No data is bound
 * here, so callers write both texts.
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

/** Binding of layout/choose_tertiary_group_item.xml. */
public class ItemTertiaryGroupBinding extends SimpleBinding {
  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtAddress;

  public ItemTertiaryGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    txtName = root.findViewById(R.id.txt_name);
    txtAddress = root.findViewById(R.id.txt_address);
  }

  @NonNull
  public static ItemTertiaryGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params unless attachToParent is true, in which case the
    // inflater also adds the row to it.
    return inflateInternal(inflater, R.layout.choose_tertiary_group_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTertiaryGroupBinding bind(@NonNull View view) {
    // The cast fails with ClassCastException when the library's binding for the view is of another
    // class.
    return (ItemTertiaryGroupBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.choose_tertiary_group_item);
  }
}
