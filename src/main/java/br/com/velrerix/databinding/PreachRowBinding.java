package br.com.velrerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.RoundCornerImageView;
import br.com.velrerix.presentation.base.extensions.ViewExtensionsKt;

/**
 * Base of the bindings of the sermon and series rows: an image, a title and a subtitle, and the
 * progress bars where the row has them (set by the adapters).
 */
public abstract class PreachRowBinding extends SimpleBinding {
  public final RoundCornerImageView preachListItemFinishedBar;

  public final RoundCornerImageView preachListItemTotalBar;

  protected final ImageView image;
  protected final TextView title;
  protected final TextView subtitle;

  protected PreachRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    preachListItemFinishedBar = root.findViewById(R.id.preach_list_item_finished_bar);
    preachListItemTotalBar = root.findViewById(R.id.preach_list_item_total_bar);
    image = root.findViewById(R.id.preach_item_image);
    title = root.findViewById(R.id.preach_item_title);
    subtitle = root.findViewById(R.id.preach_item_subtitle);
  }

  /** Shows the row's texts and image, when there is one (with Glide); a tap runs [onClick]. */
  protected void show(@Nullable String titleText, @Nullable String subtitleText, boolean hasImage, @Nullable String url,
      Runnable onClick) {
    title.setText(titleText);
    subtitle.setText(subtitleText);
    image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
    if (hasImage) {
      ViewExtensionsKt.loadImage(image, url, 0, DiskCacheStrategy.AUTOMATIC);
    }
    getRoot().setOnClickListener(view -> onClick.run());
  }
}
