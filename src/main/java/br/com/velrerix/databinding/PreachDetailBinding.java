/*
 * Binds the sermon detail header to the PreachDetailModel stream of its view model. Each emitted
 * model sets the title, fills or hides the author, categories and description, and toggles the
 * video container and the tab pager. The toolbar, image, related list and small-groups component
 * are only looked up here and left to the screen. setViewModel triggers rebind; a null view model
 * or a null model is ignored, and the views keep what they showed.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailModel;
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailViewModel;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/**
 * Binding of layout/preach_detail_fragment.xml: the sermon's title, author, categories and
 * description, the video player's place when it has a video and the tabs when it has more than one
 * content; its screen fills the rest.
 */
public class PreachDetailBinding extends LiveDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout appBarContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView preachDetailImage;

  @NonNull
  public final TextView preachDetailTitle;

  @NonNull
  public final FrameLayout youTubeContainer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout preachDetailRelatedList;

  @NonNull
  public final SmallGroupTagComponent preachDetailSmallGroupsComponent;

  /**
   * Private because only the model observer writes them.
   */
  private final TextView author;
  private final TextView categories;
  private final TextView description;

  @Nullable
  private PreachDetailViewModel viewModel;

  public PreachDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbar = root.findViewById(R.id.toolbar);
    appBar = root.findViewById(R.id.app_bar);
    appBarContent = root.findViewById(R.id.app_bar_content);
    collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
    preachDetailImage = root.findViewById(R.id.preach_detail_image);
    preachDetailTitle = root.findViewById(R.id.preach_detail_title);
    youTubeContainer = root.findViewById(R.id.you_tube_container);
    viewPager = root.findViewById(R.id.view_pager);
    tabLayout = root.findViewById(R.id.tab_layout);
    preachDetailRelatedList = root.findViewById(R.id.preach_detail_related_list);
    preachDetailSmallGroupsComponent = root.findViewById(R.id.preach_detail_small_groups_component);
    author = root.findViewById(R.id.preach_detail_author);
    categories = root.findViewById(R.id.preach_detail_categories);
    description = root.findViewById(R.id.preach_detail_description);
  }

  @NonNull
  public static PreachDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.preach_detail_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public void setViewModel(@Nullable PreachDetailViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public PreachDetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Hides a text view whose text is null or empty, so an absent field leaves no blank line; for
   * example, a model without a description hides the description view.
   */
  private static void showText(TextView view, @Nullable String text) {
    view.setText(text);
    view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void executeBindings() {
    if (viewModel == null) {
      return;
    }
    // Each new model rewrites every field it drives, so the observer keeps no state between
    // emissions.
    observe(viewModel.getPreachDetail(), (PreachDetailModel model) -> {
      if (model == null) {
        return;
      }
      preachDetailTitle.setText(model.getTitle());
      // The author line is shown only when the model flags an author; otherwise null is passed and
      // the view is hidden, whatever getAuthorLine returns.
      showText(author, model.getHasAuthor() ? model.getAuthorLine() : null);
      showText(categories, model.getCategoriesText());
      showText(description, model.getDescription());
      // Only visibility is set here; nothing in this binding puts a player into the container.
      youTubeContainer.setVisibility(model.getHasVideo() ? View.VISIBLE : View.GONE);
      // Tabs and pager share one visibility: with 2 pager configurations both show, with 1 or 0
      // both are hidden.
      int tabs = model.getPagerConfigurations().size() > 1 ? View.VISIBLE : View.GONE;
      tabLayout.setVisibility(tabs);
      viewPager.setVisibility(tabs);
    });
  }
}
