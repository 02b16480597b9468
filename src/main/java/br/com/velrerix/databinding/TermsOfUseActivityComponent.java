/*
 * Gives the terms of use screen the FrameLayout its fragment goes into. The layout's root is that
 * frame, and the binding is made only with bind on a view already created.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/activity_terms_of_use.xml: the container of the terms' fragment. */
public class TermsOfUseActivityComponent extends SimpleBinding {
  @NonNull
  public final FrameLayout termsOfUseFragment;

  public TermsOfUseActivityComponent(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // Throws ClassCastException if the root is not a FrameLayout.
    termsOfUseFragment = (FrameLayout) root;
  }

  @NonNull
  public static TermsOfUseActivityComponent bind(@NonNull View view) {
    return (TermsOfUseActivityComponent) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_terms_of_use);
  }
}
