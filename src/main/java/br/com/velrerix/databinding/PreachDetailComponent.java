/*
 * Holds only the root view of the detail activity's layout, with no fields, inflate method or
 * bindings beyond what SimpleBinding provides.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/preach_detail_activity.xml: the screen's fragment container. */
public class PreachDetailComponent extends SimpleBinding {
  public PreachDetailComponent(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
