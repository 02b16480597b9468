/*
 * Exposes the single button of the star component's fragment layout, looked up once by id when the
 * binding is built.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/small_group_star_component_fragment.xml. */
public class SmallGroupStarComponentFragmentBinding extends SimpleBinding {
  @NonNull
  public final Button smallGroupStarComponentFragmentButton;

  public SmallGroupStarComponentFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    smallGroupStarComponentFragmentButton = root.findViewById(R.id.small_group_star_component_fragment_button);
  }

  @NonNull
  public static SmallGroupStarComponentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent at once. With false, parent only
    // supplies the layout parameters for the root.
    return inflateInternal(inflater, R.layout.small_group_star_component_fragment, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmallGroupStarComponentFragmentBinding bind(@NonNull View view) {
    return (SmallGroupStarComponentFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.small_group_star_component_fragment);
  }
}
