/*
 * Exposes the news tab's toolbar and hands the included news layout's root to
 * FragmentNewsBinding.bind, so the list's views are reached through fragmentNews. The class has no
 * inflate or bind of its own and is built around an existing root.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/home_pro_news_fragment.xml: the news tab's toolbar over the news list. */
public class HomeProNewsFragmentBinding extends SimpleBinding {
  @NonNull public final Toolbar toolbar;
  @NonNull public final FragmentNewsBinding fragmentNews;

  public HomeProNewsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbar = root.findViewById(R.id.toolbar);
    fragmentNews = FragmentNewsBinding.bind(root.findViewById(R.id.fragment_news));
  }
}
