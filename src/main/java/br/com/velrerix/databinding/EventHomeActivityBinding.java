/*
 * Wraps the event home layout's root and holds an EventHomeViewModel. It has no child view fields,
 * and setViewModel neither calls rebind nor binds anything, so the model is only kept for
 * getViewModel.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.presentation.event.pages.home.EventHomeViewModel;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/event_home_activity.xml: the events home's container (its state is the hosted fragment's). */
public class EventHomeActivityBinding extends SimpleBinding {
  @Nullable
  private EventHomeViewModel viewModel;

  public EventHomeActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static EventHomeActivityBinding bind(@NonNull View view) {
    return (EventHomeActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_home_activity);
  }

  /**
   * Only stores the model; no view reads it.
   */
  public void setViewModel(@Nullable EventHomeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public EventHomeViewModel getViewModel() {
    return viewModel;
  }
}
