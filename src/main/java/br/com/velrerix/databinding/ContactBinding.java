/*
 * Gives typed access to the contact form's subject field, message field and send button, each
 * found by id when the binding is built. inflate makes a new view tree from fragment_contact with
 * no parent and does not attach it. bind wraps a tree that already exists. Both use the default
 * component.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/fragment_contact.xml. */
public class ContactBinding extends SimpleBinding {
  @NonNull
  public final EditText textInputSubject;

  @NonNull
  public final EditText textInputMessage;

  @NonNull
  public final Button buttonSend;

  public ContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    textInputSubject = root.findViewById(R.id.text_input_subject);
    textInputMessage = root.findViewById(R.id.text_input_message);
    buttonSend = root.findViewById(R.id.button_send);
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
    // inflateInternal is generic, so its result takes this method's return type without a cast,
    // unlike bind.
    return inflateInternal(inflater, R.layout.fragment_contact, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactBinding bind(@NonNull View view) {
    return (ContactBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_contact);
  }
}
