/*
 * Binds one filter choice as a chip whose checked state follows a LiveData. show sets the label
 * and the click action, detaches the binding's single observer from the LiveData shown before, and
 * attaches it to the new one, so a reused chip follows only its current choice.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.chip.Chip;

import br.com.velrerix.lagoinha.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Binding of layout/preach_series_filter_selectable_item.xml: one choice of the filter screen as a chip. */
public class PreachSeriesFilterSelectableItemBinding extends SimpleBinding {
  @NonNull
  public final Chip chip;

  @Nullable
  private LiveData<Boolean> selected;

  /**
   * One observer instance for the binding's whole lifetime, created in the constructor, so it can
   * be removed by identity on the next show.
   */
  private final Observer<Boolean> checked;

  public PreachSeriesFilterSelectableItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The layout's root is the chip itself; a root of any other type would throw a cast exception
    // here.
    chip = (Chip) root;
    checked = value -> chip.setChecked(Boolean.TRUE.equals(value));
  }

  @NonNull
  public static PreachSeriesFilterSelectableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflateInternal(inflater, R.layout.preach_series_filter_selectable_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /** Shows [label], checked while [isSelected] says so; a tap runs [onClick]. */
  public void show(LifecycleOwner owner, String label, LiveData<Boolean> isSelected, Function0<Unit> onClick) {
    if (selected != null) {
      selected.removeObserver(checked);
    }
    selected = isSelected;
    chip.setText(label);
    chip.setOnClickListener(view -> onClick.invoke());
    isSelected.observe(owner, checked);
  }
}
