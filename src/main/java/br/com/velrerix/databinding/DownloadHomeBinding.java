/*
 * Binds the download home layout to a DownloadHomeViewModel. It wires the retry button, drives the
 * loading, empty and error rows from the load state, and switches the folders and files containers
 * on their own flags. setViewModel accepts any ViewModel but stores and rebinds only a
 * DownloadHomeViewModel. Null and every other type leave the stored model and the current bindings
 * untouched. The toolbar include is wrapped in its own ToolbarDefaultBinding in the constructor.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.CategoryChipsView;
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/download_home_fragment.xml: the toolbar, the category chips, the folders' and
 * the files' containers (shown as the home's view model says) and the loading, empty and error
 * (retry) rows of the home's load. The download list also hands its own view model to this
 * variable; the layout binds only the home's.
 */
public class DownloadHomeBinding extends LiveDataBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final CategoryChipsView downloadListCategories;

  @NonNull
  public final View downloadHomeFolders;

  @NonNull
  public final View downloadHomeList;

  @NonNull
  public final ProgressBar downloadHomeLoading;

  @NonNull
  public final TextView downloadHomeEmpty;

  @NonNull
  public final View downloadHomeError;

  @NonNull
  public final Button downloadHomeRetry;

  @Nullable
  private DownloadHomeViewModel viewModel;

  public DownloadHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The included toolbar gets its own binding built from its root view, so its inner views are
    // reached through toolbarDefault.
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    downloadListCategories = root.findViewById(R.id.download_list_categories);
    downloadHomeFolders = root.findViewById(R.id.download_home_folders_fragment);
    downloadHomeList = root.findViewById(R.id.download_home_list_fragment);
    downloadHomeLoading = root.findViewById(R.id.download_home_loading);
    downloadHomeEmpty = root.findViewById(R.id.download_home_empty);
    downloadHomeError = root.findViewById(R.id.download_home_error);
    downloadHomeRetry = root.findViewById(R.id.download_home_retry);
  }

  @NonNull
  public static DownloadHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.download_home_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadHomeBinding bind(@NonNull View view) {
    return (DownloadHomeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.download_home_fragment);
  }

  /**
   * The instanceof test is false for null, so passing null does not clear a home model that was
   * set earlier.
   */
  public void setViewModel(@Nullable ViewModel viewModel) {
    if (viewModel instanceof DownloadHomeViewModel) {
      this.viewModel = (DownloadHomeViewModel) viewModel;
      rebind();
    }
  }

  /**
   * Returns the stored home model or null, never a model of another type that was passed to
   * setViewModel.
   */
  @Nullable
  public ViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    // A local copy, so the retry lambda keeps the model current at bind time.
    DownloadHomeViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    downloadHomeRetry.setOnClickListener(view -> shown.onRetryClick());
    // At most one of the three rows shows: LOADING shows the spinner, EMPTY_RESPONSE the empty
    // text, ERROR the error row. Null and any other status hide all three.
    observe(shown.getStateLiveData(), resource -> {
      Status status = resource == null ? null : resource.getStatus();
      downloadHomeLoading.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
      downloadHomeEmpty.setVisibility(status == Status.EMPTY_RESPONSE ? View.VISIBLE : View.GONE);
      downloadHomeError.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
    });
    // The folders and files containers are switched independently, each by its own LiveData, so
    // both, one or neither can show.
    observe(shown.getFoldersVisible(), visible -> downloadHomeFolders.setVisibility(visible ? View.VISIBLE : View.GONE));
    observe(shown.getFilesVisible(), visible -> downloadHomeList.setVisibility(visible ? View.VISIBLE : View.GONE));
  }
}
