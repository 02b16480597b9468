/*
 * Wraps the shared loading layout that other bindings embed; bind attaches to an already inflated
 * view instead of inflating a new one.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/preach_view_load.xml. */
public class PreachViewLoadBinding extends SimpleBinding {
  public PreachViewLoadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static PreachViewLoadBinding bind(@NonNull View view) {
    // The cast expects the generic bind to return this class for this layout id; a mismatch throws
    // ClassCastException.
    return (PreachViewLoadBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.preach_view_load);
  }
}
