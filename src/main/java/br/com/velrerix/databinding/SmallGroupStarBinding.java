/*
 * Binds the star component's layout and keeps no view references, so callers reach it only through
 * the root. inflate hands parent and attachToParent to inflateInternal unchanged, and bind wraps a
 * view already inflated. Both convert the result to this class, so a binding of another class for
 * this layout throws ClassCastException.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/small_group_star_component.xml. */
public class SmallGroupStarBinding extends SimpleBinding {
  public SmallGroupStarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static SmallGroupStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.small_group_star_component, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmallGroupStarBinding bind(@NonNull View view) {
    return (SmallGroupStarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.small_group_star_component);
  }
}
