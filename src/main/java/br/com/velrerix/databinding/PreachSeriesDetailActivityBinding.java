/*
 * Holds only the root view of the series detail activity's layout, adding no fields, inflate
 * method or bindings to SimpleBinding.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/preach_series_detail_activity.xml: the screen's fragment container. */
public class PreachSeriesDetailActivityBinding extends SimpleBinding {
  public PreachSeriesDetailActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
