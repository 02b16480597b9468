/*
 * Wraps the donation screen's root, which is itself the payment container, so no lookup by ID is
 * needed.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/live_detail_donation_fragment.xml: the container of the live's payment sheet. */
public class LiveDetailDonationBinding extends SimpleBinding {
  @NonNull
  public final FrameLayout liveDetailDonationPayment;

  public LiveDetailDonationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The layout's root must be a FrameLayout, or this cast throws ClassCastException while the
    // binding is built.
    liveDetailDonationPayment = (FrameLayout) root;
  }

  @NonNull
  public static LiveDetailDonationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches the root, and the root's layout_
    // attributes are not turned into params here.
    return inflateInternal(inflater, R.layout.live_detail_donation_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveDetailDonationBinding bind(@NonNull View view) {
    return (LiveDetailDonationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.live_detail_donation_fragment);
  }
}
