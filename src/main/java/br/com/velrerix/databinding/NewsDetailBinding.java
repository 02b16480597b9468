/*
 * Binds the news detail screen: a toolbar include wrapped in its own binding, the scroll view and
 * its content column, a cover image, a small-group tag component, a web view, a loading bar and a
 * share panel. The root itself is exposed as the outer LinearLayout. Instances come from inflate
 * with no parent, or from bind on an existing view of the same layout.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.AdvancedWebView;
import br.com.velrerix.presentation.share.widgets.ShareBottomView;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/** Binding of layout/news_detail_fragment.xml. */
public class NewsDetailBinding extends SimpleBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final LinearLayout layoutNewsDetail;

  @NonNull
  public final NestedScrollView nsvNewsDetail;

  @NonNull
  public final LinearLayout nsvContent;

  @NonNull
  public final ImageView ivNewsDetail;

  @NonNull
  public final SmallGroupTagComponent newsDetailSmallGroupsComponent;

  @NonNull
  public final AdvancedWebView wvNewsDetail;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ShareBottomView scpSharePanel;

  public NewsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar is found under news_detail_toolbar, not toolbar_default as in the material
    // screens, so that is the id the layout must keep.
    toolbar = ToolbarDefaultBinding.bind(root.findViewById(R.id.news_detail_toolbar));
    // No lookup is done for this field; the root is cast instead, which throws ClassCastException
    // if the layout's top element is not a LinearLayout.
    layoutNewsDetail = (LinearLayout) root;
    nsvNewsDetail = root.findViewById(R.id.nsv_news_detail);
    nsvContent = root.findViewById(R.id.nsv_content);
    ivNewsDetail = root.findViewById(R.id.iv_news_detail);
    newsDetailSmallGroupsComponent = root.findViewById(R.id.news_detail_small_groups_component);
    wvNewsDetail = root.findViewById(R.id.wv_news_detail);
    pbLoading = root.findViewById(R.id.pb_loading);
    scpSharePanel = root.findViewById(R.id.scp_share_panel);
  }

  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.news_detail_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsDetailBinding bind(@NonNull View view) {
    return (NewsDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.news_detail_fragment);
  }
}
