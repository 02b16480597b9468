/*
 * Shows the share sheet's buttons for a ShareConfiguration and routes their clicks to its
 * listener. setConfiguration marks the binding dirty and requests a rebind. hasPendingBindings
 * reports that flag, which is what lets the data binding library run executeBindings.
 * executeBindings clears the flag, then sets each button's visibility and listener from the
 * configuration held at that moment.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.share.model.ShareOption;
import sharepanel.ShareConfiguration;

/**
 * Binding of layout/share_bottom_view.xml. The variable configuration shows the buttons of its
 * options (and the copy button when asked for) and sends their clicks to its listener.
 */
public class ShareBottomBinding extends SimpleBinding {
  @NonNull
  public final Button shareBottomViewFacebook;

  @NonNull
  public final Button shareBottomViewTelegram;

  @NonNull
  public final Button shareBottomViewTwitter;

  @NonNull
  public final Button shareBottomViewWhatsapp;

  @NonNull
  public final Button shareBottomViewCopy;

  @Nullable
  private ShareConfiguration configuration;

  /**
   * Starts true so that the rebind requested by the constructor runs, even before any
   * configuration is set.
   */
  private boolean dirty = true;

  public ShareBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    shareBottomViewFacebook = root.findViewById(R.id.share_bottom_view_facebook);
    shareBottomViewTelegram = root.findViewById(R.id.share_bottom_view_telegram);
    shareBottomViewTwitter = root.findViewById(R.id.share_bottom_view_twitter);
    shareBottomViewWhatsapp = root.findViewById(R.id.share_bottom_view_whatsapp);
    shareBottomViewCopy = root.findViewById(R.id.share_bottom_view_copy);
    // With no configuration yet, this first rebind hides all five buttons and clears their
    // listeners.
    requestRebind();
  }

  @NonNull
  public static ShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.share_bottom_view, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShareBottomBinding bind(@NonNull View view) {
    return (ShareBottomBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.share_bottom_view);
  }

  public void setConfiguration(@Nullable ShareConfiguration configuration) {
    this.configuration = configuration;
    invalidateAll();
  }

  @Nullable
  public ShareConfiguration getConfiguration() {
    return configuration;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared first, so a setConfiguration made during this pass marks the binding
    // dirty again and is not lost.
    dirty = false;
    bindOption(shareBottomViewFacebook, ShareOption.FACEBOOK);
    bindOption(shareBottomViewTelegram, ShareOption.TELEGRAM);
    bindOption(shareBottomViewTwitter, ShareOption.TWITTER);
    bindOption(shareBottomViewWhatsapp, ShareOption.WHATSAPP);
    // The configuration is captured once, so the copy listener calls the configuration bound now,
    // even if the field changes before the next rebind.
    ShareConfiguration shown = configuration;
    boolean copy = shown != null && shown.getShowCopyTextOption();
    shareBottomViewCopy.setVisibility(copy ? View.VISIBLE : View.GONE);
    shareBottomViewCopy.setOnClickListener(copy ? view -> shown.getShareOptionListener().onCopyTextSelected() : null);
  }

  private void bindOption(Button button, ShareOption option) {
    ShareConfiguration shown = configuration;
    // A button shows only when the configuration lists its option. Options {FACEBOOK, WHATSAPP}
    // show those two buttons and hide Telegram and Twitter with GONE, with their listeners set to
    // null.
    boolean offered = shown != null && shown.getOptions().contains(option);
    button.setVisibility(offered ? View.VISIBLE : View.GONE);
    button.setOnClickListener(offered ? view -> shown.getShareOptionListener().onOptionSelected(option) : null);
  }
}
