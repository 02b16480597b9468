/*
 * Binds one series card. setModel stores the model and at once runs executeBindings, which passes
 * name, subtitle, image flag, image URL and click handler to the inherited show method and then
 * sets the progress bar. The subtitle prefers the categories text and falls back to the
 * description only when categories is null. A null model leaves the card's previous content in
 * place.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListModel;

/** Binding of layout/preach_series_list_item.xml: a series (or sermon) card with its progress. */
public class PreachSeriesListItemBinding extends PreachRowBinding {
  @NonNull
  public final ProgressBar preachItemProgress;

  @Nullable
  private PreachSeriesListModel model;

  public PreachSeriesListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    preachItemProgress = root.findViewById(R.id.preach_item_progress);
  }

  @NonNull
  public static PreachSeriesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.preach_series_list_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public void setModel(@Nullable PreachSeriesListModel model) {
    this.model = model;
    // Runs the binding directly rather than deferring it, so the views match the model by the time
    // setModel returns.
    executeBindings();
  }

  @Nullable
  public PreachSeriesListModel getModel() {
    return model;
  }

  @Override
  protected void executeBindings() {
    PreachSeriesListModel shown = model;
    if (shown != null) {
      String categories = shown.getCategoriesText();
      // An empty categories string still wins over the description; only null falls back.
      show(shown.getName(), categories != null ? categories : shown.getDescription(), shown.getHasImage(),
          shown.getImageUrl(), shown::onItemClick);
      // The cast truncates toward zero; for example, a fractional progress of 42.9 sets the bar to
      // 42.
      preachItemProgress.setProgress((int) shown.getProgress());
    }
  }
}
