/*
 * Ties the search screen's history header to a SearchViewModel. The clear button calls
 * clearSearchHistory, and the header shows only while getHasSearchHistory holds true. setViewModel
 * stores the model before calling rebind, so executeBindings, which reads only the field, sees the
 * new model whenever it runs.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.ListStateView;
import br.com.velrerix.presentation.search.SearchViewModel;

/**
 * Binding of layout/search_fragment.xml: the earlier searches, under a title with "clear" that
 * shows while there are any.
 */
public class SearchBinding extends LiveDataBinding {
  @NonNull
  public final ListStateView searchListView;

  @NonNull
  public final View searchHistoryHeader;

  @NonNull
  public final Button searchHistoryClear;

  @Nullable
  private SearchViewModel viewModel;

  public SearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    searchListView = root.findViewById(R.id.search_list_view);
    searchHistoryHeader = root.findViewById(R.id.search_history_header);
    searchHistoryClear = root.findViewById(R.id.search_history_clear);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent and
    // the caller adds it where it belongs.
    return inflateInternal(inflater, R.layout.search_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchBinding bind(@NonNull View view) {
    return (SearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.search_fragment);
  }

  public void setViewModel(@Nullable SearchViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public SearchViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    // With no view model it returns before touching any view, so the views keep whatever an
    // earlier bind gave them.
    SearchViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    searchHistoryClear.setOnClickListener(view -> shown.clearSearchHistory());
    // Boolean.TRUE.equals treats null as false, so a null or false value hides the header with
    // GONE and frees its space.
    observe(shown.getHasSearchHistory(), any -> searchHistoryHeader.setVisibility(Boolean.TRUE.equals(any) ? View.VISIBLE : View.GONE));
  }
}
