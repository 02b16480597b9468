/*
 * Gives a screen's code the FrameLayout that its fragment is placed in. The layout's root is that
 * frame, and the binding is made only with bind on a view already created, as there is no inflate
 * method.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/base_layout_no_toolbar.xml: the container of a screen's fragment. */
public class ScreenComponent extends SimpleBinding {
  @NonNull
  public final FrameLayout baseLayoutFragment;

  public ScreenComponent(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // Throws ClassCastException if the root is not a FrameLayout.
    baseLayoutFragment = (FrameLayout) root;
  }

  @NonNull
  public static ScreenComponent bind(@NonNull View view) {
    return (ScreenComponent) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_layout_no_toolbar);
  }
}
