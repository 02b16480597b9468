/*
 * Holds the feelings dialog's views: a loading indicator, a message, the list of feelings, and the
 * send and cancel buttons. It binds no variables and has no executeBindings, so the owner sets the
 * list adapter, the texts, the loading state and the button listeners. inflate creates
 * feeling_main_dialog with no parent and without attaching. bind casts the base class's result for
 * a view already inflated from that layout.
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
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/feeling_main_dialog.xml: the feelings to pick from, the send and cancel buttons. */
public class FeelingDialogBinding extends SimpleBinding {
  @NonNull
  public final ProgressBar feelingMainDialogLoadingIcon;

  @NonNull
  public final Button feelingMainDialogSendButton;

  @NonNull
  public final TextView feelingMainDialogMessage;

  @NonNull
  public final RecyclerView feelingMainDialogRecycler;

  @NonNull
  public final Button feelingMainDialogCancelButton;

  /**
   * Each field is found by id under root once. The constructor sets no listener, text or
   * visibility.
   */
  public FeelingDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    feelingMainDialogLoadingIcon = root.findViewById(R.id.feeling_main_dialog_loading_icon);
    feelingMainDialogSendButton = root.findViewById(R.id.feeling_main_dialog_send_button);
    feelingMainDialogMessage = root.findViewById(R.id.feeling_main_dialog_message);
    feelingMainDialogRecycler = root.findViewById(R.id.feeling_main_dialog_recycler);
    feelingMainDialogCancelButton = root.findViewById(R.id.feeling_main_dialog_cancel_button);
  }

  @NonNull
  public static FeelingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.feeling_main_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeelingDialogBinding bind(@NonNull View view) {
    return (FeelingDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feeling_main_dialog);
  }
}
