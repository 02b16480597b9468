/*
 * Binds one sermon row from a PreachListModel. setModel stores the model and runs executeBindings
 * directly, which hands the title, subtitle, image and click to PreachRowBinding.show. The
 * progress bars inherited from the base are not touched here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListModel;

/**
 * Binding of layout/preach_list_item.xml: a sermon's image, title and categories (else its
 * description), its progress bars and the tap that opens it.
 */
public class PreachItemBinding extends PreachRowBinding {
  @Nullable
  private PreachListModel model;

  public PreachItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static PreachItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.preach_list_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public void setModel(@Nullable PreachListModel model) {
    this.model = model;
    // Bindings run directly rather than through rebind. A null model skips show, leaving the
    // previous content and click listener on the row.
    executeBindings();
  }

  @Nullable
  public PreachListModel getModel() {
    return model;
  }

  @Override
  protected void executeBindings() {
    PreachListModel shown = model;
    if (shown != null) {
      // Categories win when present. Only a null categories text falls back to the description; an
      // empty one is shown as it is.
      String categories = shown.getCategoriesText();
      show(shown.getTitle(), categories != null ? categories : shown.getDescription(), shown.hasImage(),
          shown.getImageUrl(), shown::onClick);
    }
  }
}
