/*
 * Binds the success dialog. The constructor finds its close button, title and description, and the
 * class holds one presentation variable. Setting the presentation calls executeBindings, which
 * writes the title and the description from the two string resource ids the presentation carries.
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
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation;

/** Binding of layout/feeling_success_dialog.xml: the variable presentation gives the title and description. */
public class FeelingSuccessDialogBinding extends SimpleBinding {
  @NonNull
  public final Button feelingSuccessDialogCloseButton;

  @NonNull
  public final TextView feelingSuccessDialogTitle;

  @NonNull
  public final TextView feelingSuccessDialogDescription;

  @Nullable
  private FeelingSuccessPresentation presentation;

  public FeelingSuccessDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    feelingSuccessDialogCloseButton = root.findViewById(R.id.feeling_success_dialog_close_button);
    feelingSuccessDialogTitle = root.findViewById(R.id.feeling_success_dialog_title);
    feelingSuccessDialogDescription = root.findViewById(R.id.feeling_success_dialog_description);
  }

  @NonNull
  public static FeelingSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.feeling_success_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeelingSuccessDialogBinding bind(@NonNull View view) {
    return (FeelingSuccessDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feeling_success_dialog);
  }

  public void setPresentation(@Nullable FeelingSuccessPresentation presentation) {
    this.presentation = presentation;
    // Binds at once, so the texts match the latest presentation without a separate refresh call.
    executeBindings();
  }

  @Nullable
  public FeelingSuccessPresentation getPresentation() {
    return presentation;
  }

  @Override
  protected void executeBindings() {
    // A null presentation leaves both texts as they were, so clearing the variable does not blank
    // a dialog already on screen.
    if (presentation != null) {
      // setText with an int reads it as a string resource id. The presentation must therefore hold
      // valid ids, not the texts themselves, or the lookup fails.
      feelingSuccessDialogTitle.setText(presentation.getTitleResourceId());
      feelingSuccessDialogDescription.setText(presentation.getDescriptionResourceId());
    }
  }
}
