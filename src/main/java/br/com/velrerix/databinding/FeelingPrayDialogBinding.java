/*
 * Binds the prayer-request dialog. The ids of the text field and the public flag go to
 * FeelingFormBinding, and this class finds the loading icon, the send and cancel buttons and the
 * error text. The form state variable supplies two MutableLiveData holders, the prayer text and
 * its flag, through the textLiveData and flagLiveData overrides. executeBindings is not overridden
 * here, so the setter runs the inherited one.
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
import br.com.velrerix.presentation.feeling.pages.pray.PrayFormState;

/** Binding of layout/feeling_pray_dialog.xml: the variable prayFormState holds the request's text and whether it is public. */
public class FeelingPrayDialogBinding extends FeelingFormBinding {
  @NonNull
  public final ProgressBar feelingPrayDialogLoadingIcon;

  @NonNull
  public final Button feelingPrayDialogSendButton;

  @NonNull
  public final TextView feelingPrayDialogErrorText;

  @NonNull
  public final Button feelingPrayDialogCancelButton;

  @Nullable
  private PrayFormState prayFormState;

  public FeelingPrayDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The text and public-flag ids go to the parent constructor rather than being looked up here;
    // this class finds only the remaining four views.
    super(bindingComponent, root, R.id.feeling_pray_dialog_text, R.id.feeling_pray_dialog_public);
    feelingPrayDialogLoadingIcon = root.findViewById(R.id.feeling_pray_dialog_loading_icon);
    feelingPrayDialogSendButton = root.findViewById(R.id.feeling_pray_dialog_send_button);
    feelingPrayDialogErrorText = root.findViewById(R.id.feeling_pray_dialog_error_text);
    feelingPrayDialogCancelButton = root.findViewById(R.id.feeling_pray_dialog_cancel_button);
  }

  @NonNull
  public static FeelingPrayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.feeling_pray_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeelingPrayDialogBinding bind(@NonNull View view) {
    return (FeelingPrayDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feeling_pray_dialog);
  }

  public void setPrayFormState(@Nullable PrayFormState prayFormState) {
    this.prayFormState = prayFormState;
    // Binds again right after the swap, so the views work with the new state's holders; with a
    // null state both overrides return null.
    executeBindings();
  }

  @Nullable
  public PrayFormState getPrayFormState() {
    return prayFormState;
  }

  @Nullable
  @Override
  MutableLiveData<String> textLiveData() {
    // Returns null while no state is set; otherwise it returns the state's own prayer text holder,
    // so writes to it reach the state.
    return prayFormState == null ? null : prayFormState.getPrayerText();
  }

  @Nullable
  @Override
  MutableLiveData<Boolean> flagLiveData() {
    // The Boolean here is the public choice: true means the request is public.
    return prayFormState == null ? null : prayFormState.getPrayerFlag();
  }
}
