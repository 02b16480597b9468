/*
 * Exposes the Toolbar of the toolbar layout with a start inset. Only bind exists, for a root
 * already inflated, such as an included view.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/toolbar_with_inset_start.xml. */
public class ToolbarWithInsetStartBinding extends SimpleBinding {
  @NonNull
  public final Toolbar toolbar;

  public ToolbarWithInsetStartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // findViewById also checks the root, so the Toolbar may be the root itself or a view under it.
    toolbar = root.findViewById(R.id.toolbar);
  }

  @NonNull
  public static ToolbarWithInsetStartBinding bind(@NonNull View view) {
    return (ToolbarWithInsetStartBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.toolbar_with_inset_start);
  }
}
