/*
 * Exposes another error state view. Unlike ViewErrorBinding, its text is found by the id message,
 * not text_message, so a lookup by one id does not fit the other layout.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/view_error_binding.xml. */
public class ViewErrorWithBindingBinding extends SimpleBinding {
  @NonNull
  public final View viewContainerError;

  @NonNull
  public final TextView message;

  public ViewErrorWithBindingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // viewContainerError is the root itself, so its visibility covers the whole layout.
    viewContainerError = root;
    message = root.findViewById(R.id.message);
  }

  @NonNull
  public static ViewErrorWithBindingBinding bind(@NonNull View view) {
    return (ViewErrorWithBindingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_error_binding);
  }
}
