/*
 * Exposes the Toolbar of the default toolbar layout. Other bindings here build it with bind on the
 * root of an included toolbar, as there is no inflate method.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/toolbar_default.xml. */
public class ToolbarDefaultBinding extends SimpleBinding {
  @NonNull
  public final Toolbar toolbar;

  public ToolbarDefaultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // findViewById also matches the root itself, so the Toolbar may be the root or a view under
    // it.
    toolbar = root.findViewById(R.id.toolbar);
  }

  @NonNull
  public static ToolbarDefaultBinding bind(@NonNull View view) {
    return (ToolbarDefaultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.toolbar_default);
  }
}
