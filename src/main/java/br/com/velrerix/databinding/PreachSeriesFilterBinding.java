/*
 * Looks up the filter screen's views (toolbar, close and clear buttons, three recycler lists and
 * the categories state view) for the screen to fill and wire. The view model is held only as a
 * plain ViewModel and stored without any binding, so nothing here reacts to it.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.ListStateView;

/** Binding of layout/preach_series_filter_fragment.xml; its screen fills the filter lists. */
public class PreachSeriesFilterBinding extends SimpleBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarLayout;

  @NonNull
  public final View close;

  @NonNull
  public final View clear;

  @NonNull
  public final RecyclerView dates;

  @NonNull
  public final RecyclerView types;

  @NonNull
  public final RecyclerView speakers;

  /**
   * A ListStateView rather than a recycler view, unlike the three lists above.
   */
  @NonNull
  public final ListStateView categories;

  /**
   * Typed as the general ViewModel, so callers reading it back must cast it.
   */
  @Nullable
  private ViewModel viewModel;

  public PreachSeriesFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar is an included layout with its own binding, built from the included root.
    toolbarLayout = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_layout));
    close = root.findViewById(R.id.close);
    clear = root.findViewById(R.id.clear);
    dates = root.findViewById(R.id.dates);
    types = root.findViewById(R.id.types);
    speakers = root.findViewById(R.id.speakers);
    categories = root.findViewById(R.id.categories);
  }

  @NonNull
  public static PreachSeriesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.preach_series_filter_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /** The screen's PreachSeriesFilterViewModel. */
  public void setViewModel(@Nullable ViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public ViewModel getViewModel() {
    return viewModel;
  }
}
