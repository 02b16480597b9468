/*
 * Exposes the loading state view. The layout's root is the only view kept, as viewContainerLoad,
 * so its visibility is that of the whole layout.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/view_load.xml. */
public class ViewLoadBinding extends SimpleBinding {
  @NonNull
  public final View viewContainerLoad;

  public ViewLoadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    viewContainerLoad = root;
  }

  @NonNull
  public static ViewLoadBinding bind(@NonNull View view) {
    return (ViewLoadBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_load);
  }
}
