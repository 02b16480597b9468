/*
 * Looks up the views of the series detail screen (collapsing app bar, header image, scroll view,
 * related list and small-groups component) and exposes them for the screen to fill. It binds no
 * data itself: setViewModel only stores the view model, with no rebind, and nothing here reads it
 * except the getter.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.pages.preach_series_detail.PreachSeriesDetailViewModel;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/** Binding of layout/preach_series_detail_fragment.xml; its screen fills the views. */
public class PreachSeriesDetailBinding extends SimpleBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView appBarImage;

  @NonNull
  public final View fadingEdgeAppBar;

  @NonNull
  public final NestedScrollView preachListNestedScroll;

  @NonNull
  public final FrameLayout preachSeriesDetailRelatedList;

  @NonNull
  public final SmallGroupTagComponent preachSeriesDetailSmallGroupsComponent;

  /**
   * Stored for callers only; unlike the LiveDataBinding screens, this class has no executeBindings
   * to use it.
   */
  @Nullable
  private PreachSeriesDetailViewModel viewModel;

  public PreachSeriesDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // Each lookup runs once, at construction, so the fields always point at this layout's own
    // views.
    toolbar = root.findViewById(R.id.toolbar);
    toolbarLayout = root.findViewById(R.id.toolbar_layout);
    appBarLayout = root.findViewById(R.id.app_bar_layout);
    appBarImage = root.findViewById(R.id.app_bar_image);
    fadingEdgeAppBar = root.findViewById(R.id.fading_edge_app_bar);
    preachListNestedScroll = root.findViewById(R.id.preach_list_nested_scroll);
    preachSeriesDetailRelatedList = root.findViewById(R.id.preach_series_detail_related_list);
    preachSeriesDetailSmallGroupsComponent = root.findViewById(R.id.preach_series_detail_small_groups_component);
  }

  @NonNull
  public static PreachSeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.preach_series_detail_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * May be called at any time; it changes nothing on screen.
   */
  public void setViewModel(@Nullable PreachSeriesDetailViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public PreachSeriesDetailViewModel getViewModel() {
    return viewModel;
  }
}
