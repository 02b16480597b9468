/*
 * Exposes the centred empty state view with the same two fields as ViewEmptyBinding: the root as
 * viewContainerEmpty, and the text_message view as textMessage.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/view_empty_centralized.xml. */
public class ViewEmptyCentralizedBinding extends SimpleBinding {
  @NonNull
  public final View viewContainerEmpty;

  @NonNull
  public final TextView textMessage;

  public ViewEmptyCentralizedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // This is the root itself, not a child, so hiding it also hides the message.
    viewContainerEmpty = root;
    textMessage = root.findViewById(R.id.text_message);
  }

  @NonNull
  public static ViewEmptyCentralizedBinding bind(@NonNull View view) {
    return (ViewEmptyCentralizedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_empty_centralized);
  }
}
