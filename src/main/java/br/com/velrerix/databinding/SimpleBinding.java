package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings of layouts that bind no variables: the subclass only finds its
 * views.
 */
public abstract class SimpleBinding extends ViewDataBinding {

  protected SimpleBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Known as the root's binding, as a generated binding is: a rebind waiting for the view to be
    // attached finds it there.
    setRootTag(root);
  }

  /** Inflates [layoutId] and, when [attachToParent], adds it to [parent]; returns the layout's root. */
  protected static View inflateLayout(LayoutInflater inflater, int layoutId, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return root;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
