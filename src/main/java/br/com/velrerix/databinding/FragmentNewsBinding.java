/*
 * Exposes the news screen's category chips, clear-filter button and list state view, each found
 * once by id when the binding is built. Unlike most of these bindings, inflate takes a parent and
 * an attach flag, so the layout can be inflated against a container and pick up its layout params.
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
import br.com.velrerix.presentation.base.components.CategoryChipsView;
import br.com.velrerix.presentation.base.components.ListStateView;

/** Binding of layout/fragment_news.xml. */
public class FragmentNewsBinding extends SimpleBinding {
  @NonNull
  public final CategoryChipsView filterNews;

  @NonNull
  public final Button clearFilter;

  @NonNull
  public final ListStateView newsList;

  public FragmentNewsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    filterNews = root.findViewById(R.id.filter_news);
    clearFilter = root.findViewById(R.id.clear_filter);
    newsList = root.findViewById(R.id.news_list);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated view is added to parent; with a null parent the flag
    // has nothing to attach to.
    return inflateInternal(inflater, R.layout.fragment_news, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View view) {
    return (FragmentNewsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_news);
  }
}
