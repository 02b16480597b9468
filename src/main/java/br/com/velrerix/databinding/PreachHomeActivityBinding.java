/*
 * Holds the root view of the home activity's layout plus a reference to the activity. setActivity
 * only stores the activity without rebinding, and nothing in this class reads it except
 * getActivity.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity;

/** Binding of layout/preach_home_activity.xml: the screen's fragment container. */
public class PreachHomeActivityBinding extends SimpleBinding {
  public PreachHomeActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @Nullable
  private PreachHomeActivity activity;

  public void setActivity(@Nullable PreachHomeActivity activity) {
    this.activity = activity;
  }

  @Nullable
  public PreachHomeActivity getActivity() {
    return activity;
  }
}
