/*
 * Exposes the error state view: its root as viewContainerError, and the text_message view under it
 * as textMessage.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/view_error.xml. */
public class ViewErrorBinding extends SimpleBinding {
  @NonNull
  public final View viewContainerError;

  @NonNull
  public final TextView textMessage;

  public ViewErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // This is the same view as getRoot(), so hiding it hides the message as well.
    viewContainerError = root;
    textMessage = root.findViewById(R.id.text_message);
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View view) {
    return (ViewErrorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_error);
  }
}
