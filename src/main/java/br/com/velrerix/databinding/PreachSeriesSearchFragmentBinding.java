/*
 * Binds the series search screen. It exposes the toolbar, the search text and the three buttons
 * for the screen to wire, and ties only the search button's enabled state to the view model.
 * setViewModel stores the view model and calls rebind(), and executeBindings observes the view
 * model's search-enabled state. With no view model, the button keeps whatever enabled state it
 * had.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchViewModel;

/** Binding of layout/preach_series_search_fragment.xml: the search button is enabled as the view model says. */
public class PreachSeriesSearchFragmentBinding extends LiveDataBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final EditText preachSearchText;

  @NonNull
  public final Button preachSearchButton;

  @NonNull
  public final Button preachSearchFilter;

  @NonNull
  public final Button preachSearchClearFilters;

  @Nullable
  private PreachSeriesSearchViewModel viewModel;

  public PreachSeriesSearchFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar is an included layout, so it is wrapped in its own binding.
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    preachSearchText = root.findViewById(R.id.preach_search_text);
    preachSearchButton = root.findViewById(R.id.preach_search_button);
    preachSearchFilter = root.findViewById(R.id.preach_search_filter);
    preachSearchClearFilters = root.findViewById(R.id.preach_search_clear_filters);
  }

  @NonNull
  public static PreachSeriesSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflateInternal(inflater, R.layout.preach_series_search_fragment, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public void setViewModel(@Nullable PreachSeriesSearchViewModel viewModel) {
    this.viewModel = viewModel;
    // The field is assigned before rebind() so the pass it starts reads the new view model.
    rebind();
  }

  @Nullable
  public PreachSeriesSearchViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    // A null view model skips the observation entirely.
    if (viewModel != null) {
      // Boolean.TRUE.equals maps both null and false to disabled, so the button is enabled only on
      // an explicit true.
      observe(viewModel.getSearchEnabledState(), enabled -> preachSearchButton.setEnabled(Boolean.TRUE.equals(enabled)));
    }
  }
}
