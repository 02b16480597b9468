package br.com.velrerix.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the hand-written bindings whose layout follows LiveData: {@link #executeBindings()}
 * observes it with the binding's lifecycle owner, anew each time a variable or the owner is set.
 */
public abstract class LiveDataBinding extends SimpleBinding {

  private final List<LiveData<?>> observed = new ArrayList<>();
  private final List<Observer<?>> observers = new ArrayList<>();

  protected LiveDataBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    rebind();
  }

  /** Drops what was observed and binds the variables again. */
  @SuppressWarnings("unchecked")
  protected void rebind() {
    for (int i = 0; i < observed.size(); i++) {
      ((LiveData<Object>) observed.get(i)).removeObserver((Observer<Object>) observers.get(i));
    }
    observed.clear();
    observers.clear();
    executeBindings();
  }

  /** Follows [data] while the lifecycle owner is active; nothing without an owner. */
  protected <T> void observe(@Nullable LiveData<T> data, Observer<T> observer) {
    LifecycleOwner owner = getLifecycleOwner();
    if (owner == null || data == null) {
      return;
    }
    data.observe(owner, observer);
    observed.add(data);
    observers.add(observer);
  }
}
