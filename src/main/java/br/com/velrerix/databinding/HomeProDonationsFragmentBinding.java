/*
 * Exposes the donations tab's toolbar and wraps the included donation home in its own binding.
 * That binding is built by a direct constructor call with this binding's component. There is no
 * inflate or bind here, so callers construct it around a root that already exists.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/fragment_home_pro_donations.xml: the donations tab's toolbar over the donation home. */
public class HomeProDonationsFragmentBinding extends SimpleBinding {
  @NonNull public final Toolbar toolbar;
  @NonNull public final FragmentDonationsBinding fragmentDonations;

  public HomeProDonationsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbar = root.findViewById(R.id.toolbar);
    fragmentDonations = new FragmentDonationsBinding(bindingComponent, root.findViewById(R.id.fragment_donations));
  }
}
