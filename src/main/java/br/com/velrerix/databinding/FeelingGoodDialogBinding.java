/*
 * Binds the good-feeling dialog. The constructor finds the close button and the message text once,
 * and the class holds one variable, the feeling type. Setting that variable redraws the message at
 * once through executeBindings. executeBindings gets its text from the static message helper,
 * which looks up the feeling's label, lowers its case and puts it into the dialog's message
 * string.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation;

/** Binding of layout/feeling_good_dialog.xml: the variable feelingType names the good feeling. */
public class FeelingGoodDialogBinding extends SimpleBinding {
  @NonNull
  public final Button close;

  @NonNull
  public final TextView feelingGoodDialogMessage;

  @Nullable
  private FeelingTypePresentation feelingType;

  public FeelingGoodDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    close = root.findViewById(R.id.close);
    feelingGoodDialogMessage = root.findViewById(R.id.feeling_good_dialog_message);
  }

  @NonNull
  public static FeelingGoodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.feeling_good_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeelingGoodDialogBinding bind(@NonNull View view) {
    return (FeelingGoodDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feeling_good_dialog);
  }

  public void setFeelingType(@Nullable FeelingTypePresentation feelingType) {
    this.feelingType = feelingType;
    // The message is redrawn on every set, so it always follows the latest type; setting null
    // clears the text to empty.
    executeBindings();
  }

  @Nullable
  public FeelingTypePresentation getFeelingType() {
    return feelingType;
  }

  @Override
  protected void executeBindings() {
    feelingGoodDialogMessage.setText(message(getRoot(), R.string.feeling_good_dialog_message, feelingType));
  }

  /** The text [messageId] about the feeling [type], named in lower case; empty without a type. */
  static String message(View root, int messageId, @Nullable FeelingTypePresentation type) {
    // With no type there is no label to look up, so the view gets an empty string rather than a
    // message with a blank slot.
    if (type == null) {
      return "";
    }
    // The feeling's own name comes from the string resource id the type carries.
    String label = root.getResources().getString(type.getTextResourceId());
    // The label is lowered with the first locale of the resources' configuration, so its casing
    // follows the device language. The lowered label fills the message's format argument, which
    // lets the name sit mid-sentence.
    return root.getResources().getString(messageId, label.toLowerCase(root.getResources().getConfiguration().getLocales().get(0)));
  }
}
