/*
 * Binds one download folder to its tile: setItem stores the folder and runs executeBindings at
 * once, which writes the folder's title. filesQuantity is not written by this class.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.domain.model.download.DownloadFolder;
import br.com.velrerix.lagoinha.R;

/** Binding of layout/download_folder_item.xml: a folder's tile, its title and how many files it holds. */
public class ItemDownloadFolderBinding extends SimpleBinding {
  @NonNull
  public final TextView folderTitle;

  @NonNull
  public final TextView filesQuantity;

  @Nullable
  private DownloadFolder item;

  public ItemDownloadFolderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    folderTitle = root.findViewById(R.id.folder_title);
    filesQuantity = root.findViewById(R.id.files_quantity);
  }

  @NonNull
  public static ItemDownloadFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent gives the root its layout params. A RecyclerView adapter must pass false for
    // attachToParent, because the list adds the row itself.
    return inflateInternal(inflater, R.layout.download_folder_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDownloadFolderBinding bind(@NonNull View view) {
    return (ItemDownloadFolderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.download_folder_item);
  }

  public void setItem(@Nullable DownloadFolder item) {
    this.item = item;
    // Runs the binding synchronously, so a recycled tile shows the new title before setItem
    // returns.
    executeBindings();
  }

  @Nullable
  public DownloadFolder getItem() {
    return item;
  }

  @Override
  protected void executeBindings() {
    // A null item sets null text, which a TextView shows as empty.
    folderTitle.setText(item == null ? null : item.getTitle());
  }
}
