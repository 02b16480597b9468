/*
 * Binds one DownloadListModel into a list row: icon, title, categories and a download button.
 * setItem stores the item and calls rebind. executeBindings writes the title, icon and categories
 * once, and observes the button's text and enabled flag, so those two can change while the row is
 * on screen. A null item skips binding and leaves the row's earlier contents in place.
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

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListModel;

/**
 * Binding of layout/download_list_item.xml: a download's row (type icon, title, categories) and
 * its button, whose text and state follow the file's status. A tap on the row opens the detail.
 */
public class DownloadListItemBinding extends LiveDataBinding {
  @NonNull
  public final ImageView downloadItemIcon;

  @NonNull
  public final TextView downloadItemTitle;

  @NonNull
  public final TextView downloadItemCategories;

  @NonNull
  public final Button downloadItemButton;

  @Nullable
  private DownloadListModel item;

  public DownloadListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    downloadItemIcon = root.findViewById(R.id.download_item_icon);
    downloadItemTitle = root.findViewById(R.id.download_item_title);
    downloadItemCategories = root.findViewById(R.id.download_item_categories);
    downloadItemButton = root.findViewById(R.id.download_item_button);
  }

  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflateInternal(inflater, R.layout.download_list_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadListItemBinding bind(@NonNull View view) {
    return (DownloadListItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.download_list_item);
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
    downloadItemTitle.setText(shown.getTitle());
    // The row's root and its button carry separate listeners. A tap on the row opens the detail; a
    // tap on the button goes to onDownloadClicked.
    getRoot().setOnClickListener(view -> shown.openDownload());
    downloadItemButton.setOnClickListener(view -> shown.onDownloadClicked());
    // Text and enabled state track the item's LiveData instead of being copied once like the
    // title, icon and categories.
    observe(shown.getButtonText(), text -> downloadItemButton.setText(text));
    observe(shown.getEnabled(), enabled -> downloadItemButton.setEnabled(enabled));
    // The icon always comes from the item's file-type resource. Unlike the card binding, no image
    // URL is loaded.
    downloadItemIcon.setImageResource(shown.getFileIconRes());
    downloadItemCategories.setText(shown.getCategories());
  }
}
