/*
 * Holds the home feed's views, each looked up once in the constructor, and fills one of them, the
 * last-sermon card, from a single variable. setPreach stores the item and runs executeBindings at
 * once on the calling thread, so the card changes before setPreach returns. Included layouts are
 * wrapped in their own binding objects, and their inner views are reached through those fields.
 * inflate makes the layout with no parent, while bind wraps a view that already exists.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.extensions.ViewExtensionsKt;
import br.com.velrerix.presentation.home.HomeBannersView;
import br.com.velrerix.presentation.preach.PreachHomeItem;

/**
 * Binding of layout/home_pro_fragment.xml, the home feed: toolbar with logo, profile and live
 * button, banners, the last sermon ({@link #setPreach}), the sermon list and radio containers, the
 * news, and the loading, error and empty states.
 */
public class HomeProBinding extends SimpleBinding {
  @NonNull public final Toolbar toolbar;
  @NonNull public final ImageView homeContentImageLogo;
  @NonNull public final ImageView homeProfileImage;
  @NonNull public final View homeViewNotificationBadge;
  @NonNull public final View homeContainerBtnLive;
  @NonNull public final View homeContainerScroll;
  @NonNull public final View homeGroupBanner;
  @NonNull public final HomeBannersView homeBanners;
  @NonNull public final LastPreachBinding homeContainerLastPreach;
  @NonNull public final View homeProPreachList;
  @NonNull public final View homeRadioFragmentView;
  @NonNull public final View homeGroupNews;
  @NonNull public final RecyclerView homeNewsList;
  @NonNull public final View homeNewsButton;
  @NonNull public final ViewLoadBinding homeViewLoading;
  @NonNull public final ViewErrorBinding homeViewError;
  @NonNull public final ViewEmptyBinding homeViewEmpty;

  @Nullable
  private PreachHomeItem preach;

  public HomeProBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbar = root.findViewById(R.id.toolbar);
    homeContentImageLogo = root.findViewById(R.id.home_content_image_logo);
    homeProfileImage = root.findViewById(R.id.home_profile_image);
    homeViewNotificationBadge = root.findViewById(R.id.home_view_notification_badge);
    homeContainerBtnLive = root.findViewById(R.id.home_container_btn_live);
    homeContainerScroll = root.findViewById(R.id.home_container_scroll);
    homeGroupBanner = root.findViewById(R.id.home_group_banner);
    homeBanners = root.findViewById(R.id.home_banners);
    // The card's include is wrapped by a plain constructor call that reuses this binding's
    // component. The loading, error and empty includes below go through their classes' own bind
    // methods instead.
    homeContainerLastPreach = new LastPreachBinding(bindingComponent, root.findViewById(R.id.home_container_last_preach));
    homeProPreachList = root.findViewById(R.id.home_pro_preach_list);
    homeRadioFragmentView = root.findViewById(R.id.home_radio_fragment_view);
    homeGroupNews = root.findViewById(R.id.home_group_news);
    homeNewsList = root.findViewById(R.id.home_news_list);
    homeNewsButton = root.findViewById(R.id.home_news_button);
    homeViewLoading = ViewLoadBinding.bind(root.findViewById(R.id.home_view_loading));
    homeViewError = ViewErrorBinding.bind(root.findViewById(R.id.home_view_error));
    homeViewEmpty = ViewEmptyBinding.bind(root.findViewById(R.id.home_view_empty));
  }

  @NonNull
  public static HomeProBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent params here, and the caller
    // must attach the returned root.
    return inflateInternal(inflater, R.layout.home_pro_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeProBinding bind(@NonNull View view) {
    return (HomeProBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_pro_fragment);
  }

  /**
   * Runs the bindings synchronously on every call, including when the same item is set again.
   */
  public void setPreach(@Nullable PreachHomeItem preach) {
    this.preach = preach;
    executeBindings();
  }

  @Nullable
  public PreachHomeItem getPreach() {
    return preach;
  }

  /** The last sermon's card: its picture, title and author; a tap opens it. */
  @Override
  protected void executeBindings() {
    // A local copy lets the click lambda capture it, so the listener opens the item that was shown
    // when it was bound.
    PreachHomeItem shown = preach;
    // With no item, the card stays as it was last bound: a null does not clear the title, the
    // image or the listener.
    if (shown == null) {
      return;
    }
    homeContainerLastPreach.title.setText(shown.getTitleAndAuthor());
    ViewExtensionsKt.loadImage(homeContainerLastPreach.image, shown.getImageUrl(), R.drawable.ic_placeholder_news,
        com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
    // Each run replaces the earlier listener, because a view holds only one click listener.
    homeContainerLastPreach.getRoot().setOnClickListener(v -> shown.onItemClick());
  }

  /** The last sermon's card (an include of the feed). */
  public static class LastPreachBinding extends SimpleBinding {
    @NonNull public final ImageView image;
    @NonNull public final TextView title;

    /**
     * The image and title are looked up under the include's root, not the feed's, so the IDs
     * resolve only inside the card.
     */
    public LastPreachBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root);
      image = root.findViewById(R.id.home_last_preach_image);
      title = root.findViewById(R.id.home_last_preach_title);
    }
  }
}
