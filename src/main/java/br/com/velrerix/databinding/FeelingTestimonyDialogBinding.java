/*
 * Binds the testimony dialog. The ids of the text field and the anonymous flag go to
 * FeelingFormBinding, and this class finds the loading icon, the send and close buttons and the
 * error text. The form state variable supplies the testimony text and the anonymous flag as
 * MutableLiveData through the textLiveData and flagLiveData overrides. Setting the state runs the
 * inherited executeBindings, since this class does not override it.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.feeling.pages.testimony.TestimonyFormState;

/** Binding of layout/feeling_testimony_dialog.xml: the variable formState holds the testimony and whether it is anonymous. */
public class FeelingTestimonyDialogBinding extends FeelingFormBinding {
  @NonNull
  public final ProgressBar feelingTestimonyDialogLoadingIcon;

  @NonNull
  public final Button feelingTestimonyDialogSendButton;

  @NonNull
  public final TextView feelingTestimonyDialogErrorText;

  @NonNull
  public final Button feelingTestimonyDialogCloseButton;

  @Nullable
  private TestimonyFormState formState;

  public FeelingTestimonyDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The text and anonymous-flag ids go to the parent constructor; only the other four views are
    // looked up here.
    super(bindingComponent, root, R.id.feeling_testimony_dialog_text, R.id.feeling_testimony_dialog_anonymous);
    feelingTestimonyDialogLoadingIcon = root.findViewById(R.id.feeling_testimony_dialog_loading_icon);
    feelingTestimonyDialogSendButton = root.findViewById(R.id.feeling_testimony_dialog_send_button);
    feelingTestimonyDialogErrorText = root.findViewById(R.id.feeling_testimony_dialog_error_text);
    feelingTestimonyDialogCloseButton = root.findViewById(R.id.feeling_testimony_dialog_close_button);
  }

  @NonNull
  public static FeelingTestimonyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.feeling_testimony_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeelingTestimonyDialogBinding bind(@NonNull View view) {
    return (FeelingTestimonyDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feeling_testimony_dialog);
  }

  public void setFormState(@Nullable TestimonyFormState formState) {
    this.formState = formState;
    // Binds again straight after the swap, so the views work with the new state's holders.
    executeBindings();
  }

  @Nullable
  public TestimonyFormState getFormState() {
    return formState;
  }

  @Nullable
  @Override
  MutableLiveData<String> textLiveData() {
    // Returns null while no state is set; otherwise it returns the state's own testimony holder.
    return formState == null ? null : formState.getTestimony();
  }

  @Nullable
  @Override
  MutableLiveData<Boolean> flagLiveData() {
    // The Boolean here means anonymous, while the prayer form's flag means public. Code that reads
    // flagLiveData across both forms must not assume that true has one meaning.
    return formState == null ? null : formState.getAnonymous();
  }
}
