/*
 * Holds the two views of the base layout, found by id once in the constructor: the included
 * toolbar, wrapped in its own binding, and the frame that holds the screen's fragment. bind wraps
 * an already inflated view using the default component.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/base_layout.xml. */
public class BaseLayoutBinding extends SimpleBinding {
  @NonNull
  public final ToolbarDefaultBinding baseLayoutToolbar;

  @NonNull
  public final FrameLayout contentFragment;

  public BaseLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar's root view is found by id and handed to ToolbarDefaultBinding.
    baseLayoutToolbar = ToolbarDefaultBinding.bind(root.findViewById(R.id.base_layout_toolbar));
    contentFragment = root.findViewById(R.id.content_fragment);
  }

  @NonNull
  public static BaseLayoutBinding bind(@NonNull View view) {
    return (BaseLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_layout);
  }
}
