/*
 * Holds the views of the highlighted series list, which are looked up once in the constructor: the
 * list and the nested loading view. The view model is only stored for callers to read back.
 * setViewModel starts no binding pass and nothing here pushes view-model data into the views, so
 * the screen fills the list itself.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.PreachSeriesHighlightedListViewModel;

/** Binding of layout/preach_series_highlighted_list_fragment.xml; the list and its loading view follow the code. */
public class PreachSeriesHighlightedListBinding extends SimpleBinding {
  @NonNull
  public final RecyclerView preachList;

  @NonNull
  public final PreachViewLoadBinding preachListViewLoading;

  @Nullable
  private PreachSeriesHighlightedListViewModel viewModel;

  public PreachSeriesHighlightedListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    preachList = root.findViewById(R.id.preach_list);
    // The loading view is an included layout, so it is wrapped in its own binding around the found
    // child rather than kept as a plain View.
    preachListViewLoading = PreachViewLoadBinding.bind(root.findViewById(R.id.preach_list_view_loading));
  }

  @NonNull
  public static PreachSeriesHighlightedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the root goes.
    return inflateInternal(inflater, R.layout.preach_series_highlighted_list_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public void setViewModel(@Nullable PreachSeriesHighlightedListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public PreachSeriesHighlightedListViewModel getViewModel() {
    return viewModel;
  }
}
