/*
 * Binds one DownloadListModel into a card with an image, a title and a button. setItem stores the
 * item and calls rebind. executeBindings then sets the title and both click targets, and observes
 * the button's text and enabled flag. The image is loaded with Glide when the item has one;
 * otherwise the type icon is shown. A null item skips all of this, so the card keeps whatever it
 * showed last.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListModel;

/**
 * Binding of layout/download_list_item_resumed.xml: a download as a card of a horizontal list
 * (its image, or its type icon without one, the title and the button).
 */
public class DownloadListCardItemBinding extends LiveDataBinding {
  @NonNull
  public final ImageView downloadCardImage;

  @NonNull
  public final TextView downloadCardTitle;

  @NonNull
  public final Button downloadCardButton;

  @Nullable
  private DownloadListModel item;

  public DownloadListCardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    downloadCardImage = root.findViewById(R.id.download_card_image);
    downloadCardTitle = root.findViewById(R.id.download_card_title);
    downloadCardButton = root.findViewById(R.id.download_card_button);
  }

  @NonNull
  public static DownloadListCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflateInternal(inflater, R.layout.download_list_item_resumed, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadListCardItemBinding bind(@NonNull View view) {
    return (DownloadListCardItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.download_list_item_resumed);
  }

  public void setItem(@Nullable DownloadListModel item) {
    this.item = item;
    rebind();
  }

  @Nullable
  public DownloadListModel getItem() {
    return item;
  }

  @Override
  protected void executeBindings() {
    DownloadListModel shown = item;
    if (shown == null) {
      return;
    }
    downloadCardTitle.setText(shown.getTitle());
    // Taps on the card's root open the download, while the button's own listener sends its taps to
    // onDownloadClicked.
    getRoot().setOnClickListener(view -> shown.openDownload());
    downloadCardButton.setOnClickListener(view -> shown.onDownloadClicked());
    // The text and enabled state follow the item's LiveData. The title and image are set once per
    // bind.
    observe(shown.getButtonText(), text -> downloadCardButton.setText(text));
    observe(shown.getEnabled(), enabled -> downloadCardButton.setEnabled(enabled));
    // The Glide request is cleared before the icon is set. Without that, a load started for an
    // earlier item on a reused card could finish later and replace the icon.
    if (shown.hasImage()) {
      Glide.with(downloadCardImage).load(shown.getImageUrl()).into(downloadCardImage);
    } else {
      Glide.with(downloadCardImage).clear(downloadCardImage);
      downloadCardImage.setImageResource(shown.getFileIconRes());
    }
  }
}
