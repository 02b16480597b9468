/*
 * Looks up every view of the home screen once, when the binding is built, and exposes them as
 * fields for the caller to show, hide and fill; no view model or observation is involved. The
 * error view gets a nested binding of its own, built with this binding's component rather than the
 * default one.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.home.HomeBannersView;

/**
 * Binding of layout/home_main_fragment.xml, the starter home: banners, the menu grid, the radio
 * (its highlights), the news and "see more", the loading and error views.
 */
public class HomeMainBinding extends SimpleBinding {
  @NonNull public final HomeBannersView banners;
  @NonNull public final GridView menuGrid;
  @NonNull public final View homeMainGrpLoadingGroup;
  @NonNull public final View homeMainGrpHighlightGroup;
  @NonNull public final View homeRadioFragmentView;
  @NonNull public final View homeMainGrpNewsGroup;
  @NonNull public final RecyclerView newsList;
  @NonNull public final View homeBtnSeeMore;
  @NonNull public final ErrorBinding homeViewError;

  public HomeMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    banners = root.findViewById(R.id.banners);
    menuGrid = root.findViewById(R.id.menu_grid);
    homeMainGrpLoadingGroup = root.findViewById(R.id.home_main_grp_loading_group);
    homeMainGrpHighlightGroup = root.findViewById(R.id.home_main_grp_highlight_group);
    homeRadioFragmentView = root.findViewById(R.id.home_radio_fragment_view);
    homeMainGrpNewsGroup = root.findViewById(R.id.home_main_grp_news_group);
    newsList = root.findViewById(R.id.news_list);
    homeBtnSeeMore = root.findViewById(R.id.home_btn_see_more);
    // Built with the nested class's constructor on the included view, passing this binding's
    // component through.
    homeViewError = new ErrorBinding(bindingComponent, root.findViewById(R.id.home_view_error));
  }

  @NonNull
  public static HomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.home_main_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeMainBinding bind(@NonNull View view) {
    // The cast assumes the base bind builds this class for the home layout id.
    return (HomeMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_main_fragment);
  }

  /** The error view (layout/view_error.xml) as this screen names its parts. */
  public static class ErrorBinding extends SimpleBinding {
    @NonNull public final View viewContainerError;
    @NonNull public final TextView message;

    public ErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root);
      // The container is the included root view itself, not a child found by id.
      viewContainerError = root;
      // Looked up inside the error view rather than the whole screen, so a text_message id
      // elsewhere on the screen is not picked up.
      message = root.findViewById(R.id.text_message);
    }
  }
}
