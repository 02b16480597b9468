/*
 * Exposes the terms of use fragment's views and wires two clicks to the TermsOfUseFragment it is
 * given. The accept button calls submitAcceptance, and the subscriptions text calls
 * openSubscriptionsPage. setFragment applies this at once by calling executeBindings itself.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.termsofuse.TermsOfUseFragment;

/**
 * Binding of layout/fragment_terms_of_use.xml. The variable fragment takes the accept button's
 * and the subscriptions link's clicks.
 */
public class TermsOfUseFragmentBinding extends SimpleBinding {
  @NonNull
  public final ToolbarDefaultBinding termsOfUseToolbar;

  @NonNull
  public final RecyclerView termsOfUseRecyclerView;

  @NonNull
  public final TextView termsOfUseSubscriptions;

  @NonNull
  public final CheckBox acceptTermsCheckbox;

  @NonNull
  public final Button acceptTermsButton;

  @Nullable
  private TermsOfUseFragment fragment;

  public TermsOfUseFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar is an included layout, so its own binding is made from the included root, and
    // its Toolbar is reached through termsOfUseToolbar.
    termsOfUseToolbar = ToolbarDefaultBinding.bind(root.findViewById(R.id.terms_of_use_toolbar));
    termsOfUseRecyclerView = root.findViewById(R.id.terms_of_use_recycler_view);
    termsOfUseSubscriptions = root.findViewById(R.id.terms_of_use_subscriptions);
    acceptTermsCheckbox = root.findViewById(R.id.accept_terms_checkbox);
    acceptTermsButton = root.findViewById(R.id.accept_terms_button);
  }

  @NonNull
  public static TermsOfUseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.fragment_terms_of_use, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TermsOfUseFragmentBinding bind(@NonNull View view) {
    return (TermsOfUseFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_terms_of_use);
  }

  public void setFragment(@Nullable TermsOfUseFragment fragment) {
    this.fragment = fragment;
    // executeBindings is called directly because the inherited hasPendingBindings always returns
    // false, so a requested rebind would never reach it.
    executeBindings();
  }

  @Nullable
  public TermsOfUseFragment getFragment() {
    return fragment;
  }

  @Override
  protected void executeBindings() {
    TermsOfUseFragment shown = fragment;
    // Setting null removes the listeners, so after setFragment(null) a click does nothing. Each
    // lambda keeps the fragment it was made with.
    acceptTermsButton.setOnClickListener(shown == null ? null : view -> shown.submitAcceptance());
    termsOfUseSubscriptions.setOnClickListener(shown == null ? null : view -> shown.openSubscriptionsPage());
  }
}
