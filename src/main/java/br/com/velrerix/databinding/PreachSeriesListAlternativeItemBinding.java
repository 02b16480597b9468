/*
 * Gives the alternative row layout the same views and binding logic as the standard series card by
 * swapping only the layout resource. setModel and executeBindings are inherited unchanged, so this
 * layout must hold every view id the parent constructor looks up.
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

/** Binding of layout/preach_series_list_alternative_item.xml: the row form of a series, bound as the card. */
public class PreachSeriesListAlternativeItemBinding extends PreachSeriesListItemBinding {
  public PreachSeriesListAlternativeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static PreachSeriesListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same inflation path as the parent's inflate; only the layout id passed differs.
    return inflateInternal(inflater, R.layout.preach_series_list_alternative_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
