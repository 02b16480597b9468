/*
 * Shows the feeling content dialog's close and continue buttons and a message built for the chosen
 * feeling. setFeelingType stores the feeling and runs executeBindings at once. executeBindings
 * sets the message by passing the root, the feeling_content_dialog_message string id and the
 * feeling to FeelingGoodDialogBinding.message. The buttons get no listeners here; the owner sets
 * them.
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

/** Binding of layout/feeling_content_dialog.xml: the variable feelingType names the feeling the content is for. */
public class FeelingContentDialogBinding extends SimpleBinding {
  @NonNull
  public final Button close;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView feelingContentDialogMessage;

  @Nullable
  private FeelingTypePresentation feelingType;

  public FeelingContentDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    close = root.findViewById(R.id.close);
    continueButton = root.findViewById(R.id.continue_button);
    feelingContentDialogMessage = root.findViewById(R.id.feeling_content_dialog_message);
  }

  @NonNull
  public static FeelingContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.feeling_content_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeelingContentDialogBinding bind(@NonNull View view) {
    return (FeelingContentDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feeling_content_dialog);
  }

  public void setFeelingType(@Nullable FeelingTypePresentation feelingType) {
    this.feelingType = feelingType;
    // executeBindings is called directly, so the message text is already updated when the setter
    // returns.
    executeBindings();
  }

  @Nullable
  public FeelingTypePresentation getFeelingType() {
    return feelingType;
  }

  @Override
  protected void executeBindings() {
    // feelingType may be null here, since nothing checks it before the call.
    feelingContentDialogMessage.setText(FeelingGoodDialogBinding.message(getRoot(), R.string.feeling_content_dialog_message, feelingType));
  }
}
