/*
 * Keeps one feeling row's label and selected state in step with its item. setItem marks the
 * binding dirty and asks the library for a rebind. executeBindings registers the item's selection
 * LiveData as local field 0. A change in that LiveData comes back through onFieldChange, which
 * marks the binding dirty so a new pass repaints the row.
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
import androidx.databinding.ViewDataBinding;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.feeling.pages.main.FeelingTypeSelectable;

/**
 * Binding of layout/feeling_item.xml: the variable item gives the feeling's label, and its
 * selection (observed with the lifecycle owner) marks the row as selected.
 */
public class ItemFeelingBinding extends ViewDataBinding {
  @Nullable
  private FeelingTypeSelectable item;

  private boolean dirty = true;

  public ItemFeelingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the count of observable local fields, matching the single ID 0 used for the
    // selection LiveData.
    super(bindingComponent, root, 1);
  }

  @NonNull
  public static ItemFeelingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.feeling_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFeelingBinding bind(@NonNull View view) {
    return (ItemFeelingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feeling_item);
  }

  public void setItem(@Nullable FeelingTypeSelectable item) {
    this.item = item;
    invalidateAll();
  }

  @Nullable
  public FeelingTypeSelectable getItem() {
    return item;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    // The layout's root must be a TextView, or this cast throws ClassCastException.
    TextView label = (TextView) getRoot();
    // Registering null for field 0 drops the previous item's LiveData, so a recycled row stops
    // following its old item.
    updateLiveDataRegistration(0, item == null ? null : item.getSelectionLiveData());
    label.setText(item == null ? "" : label.getResources().getString(item.getType().getTextResourceId()));
    // The row is selected only when the LiveData holds true; a null value reads as not selected.
    label.setSelected(item != null && Boolean.TRUE.equals(item.getSelectionLiveData().getValue()));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    dirty = dirty || localFieldId == 0;
    // Returning true for field 0 tells the library to schedule a rebind.
    return localFieldId == 0;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // No variable can be set by ID, so callers must use setItem.
    return false;
  }
}
