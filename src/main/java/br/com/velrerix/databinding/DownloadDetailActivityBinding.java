/*
 * Holds the download detail screen's views, each found once by id in the constructor, and ties
 * them to a DownloadDetailViewModel. setViewModel stores the model and calls rebind.
 * executeBindings, overridden from the base class, reads the stored model and sets the retry
 * click. It then observes two streams: the download response, whose status switches the loading
 * and error rows, and the download model, which bindModel writes into the title, the categories
 * and the button. While no view model is set, nothing is bound.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailModel;
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel;
import br.com.velrerix.presentation.model.Status;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/**
 * Binding of layout/download_detail_activity.xml: the header image and toolbars, the download's
 * title and categories, its download button, and the loading and error (retry) rows of its load.
 */
public class DownloadDetailActivityBinding extends LiveDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View titleBar;

  @NonNull
  public final TextView downloadDetailTitle;

  @NonNull
  public final TextView downloadDetailCategories;

  @NonNull
  public final SmallGroupTagComponent downloadDetailSmallGroupsComponent;

  @NonNull
  public final Button downloadDetailButton;

  @NonNull
  public final ProgressBar downloadDetailLoading;

  @NonNull
  public final View downloadDetailError;

  @NonNull
  public final Button downloadDetailRetry;

  /**
   * Read by executeBindings. While it is null, the bindings return at once and the views keep what
   * they last showed.
   */
  @Nullable
  private DownloadDetailViewModel viewModel;

  /**
   * findViewById returns null for an id the layout lacks, so the inflated layout has to hold every
   * id looked up here.
   */
  public DownloadDetailActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    appBar = root.findViewById(R.id.app_bar);
    collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
    headerImage = root.findViewById(R.id.header_image);
    toolbar = root.findViewById(R.id.toolbar);
    titleBar = root.findViewById(R.id.title_bar);
    downloadDetailTitle = root.findViewById(R.id.download_detail_title);
    downloadDetailCategories = root.findViewById(R.id.download_detail_categories);
    downloadDetailSmallGroupsComponent = root.findViewById(R.id.download_detail_small_groups_component);
    downloadDetailButton = root.findViewById(R.id.download_detail_button);
    downloadDetailLoading = root.findViewById(R.id.download_detail_loading);
    downloadDetailError = root.findViewById(R.id.download_detail_error);
    downloadDetailRetry = root.findViewById(R.id.download_detail_retry);
  }

  @NonNull
  public static DownloadDetailActivityBinding bind(@NonNull View view) {
    // The cast expects the base class's bind to build this type for download_detail_activity, so
    // the view passed in must be that layout's root.
    return (DownloadDetailActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.download_detail_activity);
  }

  public void setViewModel(@Nullable DownloadDetailViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public DownloadDetailViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    // Kept in a local so the click lambda and observers keep the model current at bind time, even
    // if setViewModel later swaps the field.
    DownloadDetailViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    downloadDetailRetry.setOnClickListener(view -> shown.onRetryClick());
    // A null resource hides both rows. LOADING shows only the spinner and ERROR only the error
    // row. Any other status, such as SUCCESS, hides both.
    observe(shown.getDownloadResponse(), resource -> {
      Status status = resource == null ? null : resource.getStatus();
      downloadDetailLoading.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
      downloadDetailError.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
    });
    // Every value, null included, goes to bindModel.
    observe(shown.getDownloadModel(), this::bindModel);
  }

  /**
   * A null model hides the download button but leaves the title and categories as they were. A
   * model fills both texts, points the button at startDownload and follows the model's button
   * text.
   */
  private void bindModel(@Nullable DownloadDetailModel model) {
    downloadDetailButton.setVisibility(model == null ? View.GONE : View.VISIBLE);
    if (model == null) {
      return;
    }
    downloadDetailTitle.setText(model.getTitle());
    downloadDetailCategories.setText(model.getCategories());
    downloadDetailButton.setOnClickListener(view -> model.startDownload());
    // The button text tracks the model's own LiveData, so it can change after the model has been
    // bound, for example while the download runs.
    observe(model.getButtonText(), text -> downloadDetailButton.setText(text));
  }
}
