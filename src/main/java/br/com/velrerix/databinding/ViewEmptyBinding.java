/*
 * Exposes the empty state view. viewContainerEmpty is the layout's root itself, so its visibility
 * is that of the whole state, and textMessage is the text view under it that holds the message.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/view_empty.xml. */
public class ViewEmptyBinding extends SimpleBinding {
  @NonNull
  public final View viewContainerEmpty;

  @NonNull
  public final TextView textMessage;

  public ViewEmptyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    viewContainerEmpty = root;
    textMessage = root.findViewById(R.id.text_message);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View view) {
    return (ViewEmptyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_empty);
  }
}
