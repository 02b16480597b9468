/*
 * Connects the download folder list layout to a DownloadFolderViewModel and a
 * DownloadFolderListFragment. Each is set through its own setter, which stores it and calls
 * rebind. executeBindings reads both fields every time, so they can be set in either order. It
 * points the show-more button at the fragment's clearSelection. If a view model is present, it
 * observes the folders, passing them to the RecyclerView's adapter, and the show-more flag, which
 * switches the button.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.base.ItemsAdapter;
import app.ui.download.DownloadFolderViewModel;
import br.com.velrerix.domain.model.download.DownloadFolder;
import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.ListStateView;
import br.com.velrerix.presentation.download.fragments.folder_list.DownloadFolderListFragment;

/**
 * Binding of layout/download_folder_list_fragment.xml: the folders' grid, which gets the view
 * model's folders through its adapter, and "show more" while some folders are hidden.
 */
public class DownloadFolderListFragmentBinding extends LiveDataBinding {
  @NonNull
  public final ListStateView includeRecyclerView;

  @NonNull
  public final Button downloadFoldersShowMore;

  @Nullable
  private DownloadFolderViewModel viewModel;

  @Nullable
  private DownloadFolderListFragment fragment;

  public DownloadFolderListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    includeRecyclerView = root.findViewById(R.id.include_recycler_view);
    downloadFoldersShowMore = root.findViewById(R.id.download_folders_show_more);
  }

  @NonNull
  public static DownloadFolderListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.download_folder_list_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadFolderListFragmentBinding bind(@NonNull View view) {
    return (DownloadFolderListFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.download_folder_list_fragment);
  }

  public void setViewModel(@Nullable DownloadFolderViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public DownloadFolderViewModel getViewModel() {
    return viewModel;
  }

  public void setFragment(@Nullable DownloadFolderListFragment fragment) {
    this.fragment = fragment;
    rebind();
  }

  @Nullable
  public DownloadFolderListFragment getFragment() {
    return fragment;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void executeBindings() {
    DownloadFolderListFragment shownFragment = fragment;
    // A null fragment clears the click listener. Otherwise the lambda keeps the fragment that was
    // current at bind time.
    downloadFoldersShowMore.setOnClickListener(shownFragment == null ? null : view -> shownFragment.clearSelection());
    DownloadFolderViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    // The adapter is looked up on each new value rather than once. The list therefore has to have
    // its adapter before folders arrive, or that value is dropped.
    observe(shown.getFolders(), folders -> {
      RecyclerView.Adapter<?> adapter = includeRecyclerView.getRecyclerView().getAdapter();
      // Only an ItemsAdapter receives the folders, through an unchecked cast to a list of
      // DownloadFolder. Any other adapter, and a missing one, is skipped.
      if (adapter instanceof ItemsAdapter) {
        ((ItemsAdapter<List<DownloadFolder>>) adapter).setItems(folders);
      }
    });
    // Only Boolean.TRUE shows the button. Both false and null hide it.
    observe(shown.getShowMore(), more -> downloadFoldersShowMore.setVisibility(Boolean.TRUE.equals(more) ? View.VISIBLE : View.GONE));
  }
}
