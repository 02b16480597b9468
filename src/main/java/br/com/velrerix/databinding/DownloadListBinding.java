/*
 * Binds the download list layout to a DownloadListViewModel. When the bindings run, the empty-row
 * text is chosen once from the view model's params and the retry button is wired. The list
 * response is then observed to switch the empty and error rows. The list view itself is only
 * exposed as listView and gets no data here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.ListStateView;
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType;
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/download_list_fragment.xml: the list, and the empty and error rows that the
 * view model's list state shows (the error row's button asks again).
 */
public class DownloadListBinding extends LiveDataBinding {
  @NonNull
  public final ListStateView listView;

  @NonNull
  public final TextView downloadListEmpty;

  @NonNull
  public final View downloadListError;

  @NonNull
  public final Button downloadListRetry;

  @Nullable
  private DownloadListViewModel viewModel;

  public DownloadListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    listView = root.findViewById(R.id.download_list_view);
    downloadListEmpty = root.findViewById(R.id.download_list_empty);
    downloadListError = root.findViewById(R.id.download_list_error);
    downloadListRetry = root.findViewById(R.id.download_list_retry);
  }

  @NonNull
  public static DownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.download_list_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadListBinding bind(@NonNull View view) {
    return (DownloadListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.download_list_fragment);
  }

  public void setViewModel(@Nullable DownloadListViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public DownloadListViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    DownloadListViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    // The search wording needs non-null params whose type is SEARCH_LIST. Null params and any
    // other type use the plain empty text. The params are read, not observed, so a later change
    // shows only after another rebind.
    boolean search = shown.getParams() != null && shown.getParams().getType() == DownloadListType.SEARCH_LIST;
    downloadListEmpty.setText(search ? R.string.download_list_empty_search : R.string.download_list_empty);
    downloadListRetry.setOnClickListener(view -> shown.onRetryClick());
    // EMPTY_RESPONSE shows only the empty row and ERROR only the error row. LOADING, SUCCESS, null
    // and any other status hide both.
    observe(shown.getDownloadListResponse(), resource -> {
      Status status = resource == null ? null : resource.getStatus();
      downloadListEmpty.setVisibility(status == Status.EMPTY_RESPONSE ? View.VISIBLE : View.GONE);
      downloadListError.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
    });
  }
}
