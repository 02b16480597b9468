/*
 * Holds the download search screen's toolbar, wrapped in its own ToolbarDefaultBinding, and its
 * scroll view. The class extends SimpleBinding and declares no executeBindings. The stored
 * DownloadListViewModel therefore only serves getViewModel, and setViewModel calls no rebind.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel;

/**
 * Binding of layout/download_search_fragment.xml: the toolbar, and in one scroll the search
 * history and the downloads found. The layout reads nothing of its view model.
 */
public class DownloadSearchBinding extends SimpleBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @Nullable
  private DownloadListViewModel viewModel;

  public DownloadSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar include is found by the toolbar_layout id and wrapped in its own binding, so its
    // inner views are reached through toolbarLayout.
    toolbarLayout = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_layout));
    scrollView = root.findViewById(R.id.scroll_view);
  }

  @NonNull
  public static DownloadSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.download_search_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadSearchBinding bind(@NonNull View view) {
    return (DownloadSearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.download_search_fragment);
  }

  /**
   * Only stores the model. No rebind follows, because no view here reads it.
   */
  public void setViewModel(@Nullable DownloadListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public DownloadListViewModel getViewModel() {
    return viewModel;
  }
}
