/*
 * Exposes the progress bar, message text and retry button of a load-state row, each looked up by
 * id in the constructor. Rows come either from inflate, with a parent and attach flag, or from
 * bind on a view built from load_state_item.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/load_state_item.xml. */
public class LoadStateItemBinding extends SimpleBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button retryButton;

  public LoadStateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    progress = root.findViewById(R.id.progress);
    message = root.findViewById(R.id.message);
    retryButton = root.findViewById(R.id.retry_button);
  }

  @NonNull
  public static LoadStateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.load_state_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadStateItemBinding bind(@NonNull View view) {
    // The layout id passed here ties this class to load_state_item. The page-state layout reuses
    // the same three ids but is bound through PageStateItemBinding.
    return (LoadStateItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.load_state_item);
  }
}
