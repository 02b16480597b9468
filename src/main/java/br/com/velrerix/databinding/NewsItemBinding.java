/*
 * Holds the views of one news card, each found by id in the constructor: the card, cover image,
 * info container, title and expiration date texts and a small-group tag component. A list builds
 * rows through inflate with its parent, or wraps an inflated row through bind. Both use the
 * default binding component.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.card.MaterialCardView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/** Binding of layout/news_item.xml (the field names are those its callers use). */
public class NewsItemBinding extends SimpleBinding {
  /**
   * The snake-case names must stay as they are, since the Java field name is what callers compile
   * against; renaming one breaks every reference to it.
   */
  @NonNull
  public final MaterialCardView mv_card;

  @NonNull
  public final ImageView newsImgCover;

  @NonNull
  public final LinearLayout newsInfoContainer;

  @NonNull
  public final TextView tv_news_title;

  @NonNull
  public final TextView tv_expiration_date;

  @NonNull
  public final SmallGroupTagComponent newsItemSmallGroupsComponent;

  public NewsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    mv_card = root.findViewById(R.id.mv_card);
    newsImgCover = root.findViewById(R.id.news_img_cover);
    newsInfoContainer = root.findViewById(R.id.news_info_container);
    tv_news_title = root.findViewById(R.id.tv_news_title);
    tv_expiration_date = root.findViewById(R.id.tv_expiration_date);
    newsItemSmallGroupsComponent = root.findViewById(R.id.news_item_small_groups_component);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.news_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View view) {
    // The cast succeeds only when the inherited bind returns a NewsItemBinding for news_item.
    return (NewsItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.news_item);
  }
}
