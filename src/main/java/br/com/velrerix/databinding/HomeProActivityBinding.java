/*
 * Wraps an activity root that is already inflated and exposes its bottom navigation bar. There is
 * no inflate here, so the caller inflates the layout and then calls bind.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/home_pro_activity.xml: the tabs' container and the bottom bar. */
public class HomeProActivityBinding extends SimpleBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  public HomeProActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    bottomNavigation = root.findViewById(R.id.bottom_navigation);
  }

  @NonNull
  public static HomeProActivityBinding bind(@NonNull View view) {
    // The layout ID goes with the view to the library's bind. The cast throws ClassCastException
    // if the binding returned is of another class.
    return (HomeProActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_pro_activity);
  }
}
