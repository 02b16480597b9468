/*
 * Binds one highlighted series card from a PreachSeriesHighlightedModel through
 * PreachRowBinding.show. setModel stores the model and runs executeBindings directly, which passes
 * the title, categories, image and openPreach action.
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
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.PreachSeriesHighlightedModel;

/** Binding of layout/preach_series_highlighted_item.xml: a highlighted sermon's card. */
public class PreachSeriesHighlightedItemBinding extends PreachRowBinding {
  @Nullable
  private PreachSeriesHighlightedModel highlighted;

  public PreachSeriesHighlightedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static PreachSeriesHighlightedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.preach_series_highlighted_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public void setModel(@Nullable PreachSeriesHighlightedModel model) {
    // A null model is stored but skips show, so the card keeps whatever it displayed before.
    highlighted = model;
    executeBindings();
  }

  @Nullable
  public PreachSeriesHighlightedModel getModel() {
    return highlighted;
  }

  @Override
  protected void executeBindings() {
    PreachSeriesHighlightedModel shown = highlighted;
    if (shown == null) {
      return;
    }
    // Categories are passed as the subtitle with no fallback, unlike the sermon row; a tap calls
    // openPreach on this model.
    show(shown.getTitle(), shown.getCategories(), shown.getHasImage(), shown.getImageUrl(), shown::openPreach);
  }
}
