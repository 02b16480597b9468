/*
 * Binds the series list fragment. setViewModel moves a title callback from the old view model to
 * the new one, and executeBindings pushes four things from the current view model: the title, the
 * small-group field's visibility, its click handler and the empty text's visibility. The title is
 * written on every pass and also rewritten by the callback on each change. A null view model
 * leaves all views as they were.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.model.Status;
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListViewModel;

/**
 * Binding of layout/preach_series_list_fragment.xml: the list's title, the small-group field (shown
 * for the lists that ask for a group; a chosen name goes back to the view model), the rows and the
 * empty text.
 */
public class PreachSeriesListFragmentBinding extends LiveDataBinding {
  @NonNull
  public final RecyclerView preachListRecyclerView;

  @NonNull
  public final PreachViewLoadBinding preachListViewLoading;

  @NonNull
  public final AutoCompleteTextView smallGroupsAutoComplete;

  private final TextView title;
  private final TextView empty;

  @Nullable
  private PreachSeriesListViewModel viewModel;

  /**
   * Reads the title through the viewModel field rather than sender; the local copy keeps the null
   * check and the read on one reference.
   */
  private final Observable.OnPropertyChangedCallback titleChanged = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      PreachSeriesListViewModel shown = viewModel;
      if (shown != null) {
        title.setText(shown.getTitle().get());
      }
    }
  };

  public PreachSeriesListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    preachListRecyclerView = root.findViewById(R.id.preach_list_recycler_view);
    preachListViewLoading = PreachViewLoadBinding.bind(root.findViewById(R.id.preach_list_view_loading));
    smallGroupsAutoComplete = root.findViewById(R.id.small_groups_auto_complete);
    title = root.findViewById(R.id.preach_series_list_title);
    empty = root.findViewById(R.id.preach_series_list_empty);
  }

  public void setViewModel(@Nullable PreachSeriesListViewModel viewModel) {
    // Detaching from the outgoing view model stops it from rewriting this title after the swap.
    // Setting the same view model twice removes and then re-adds the callback, so it stays
    // registered once.
    if (this.viewModel != null) {
      this.viewModel.getTitle().removeOnPropertyChangedCallback(titleChanged);
    }
    this.viewModel = viewModel;
    if (viewModel != null) {
      viewModel.getTitle().addOnPropertyChangedCallback(titleChanged);
    }
    // Called after the field is assigned, so whatever pass it starts reads the new view model.
    rebind();
  }

  @Nullable
  public PreachSeriesListViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    PreachSeriesListViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    title.setText(shown.getTitle().get());
    // The field shows only when the list's params ask for small groups; GONE also frees its space
    // otherwise.
    smallGroupsAutoComplete.setVisibility(shown.getParams().getShouldFetchSmallGroups() ? View.VISIBLE : View.GONE);
    // The listener captures this pass's view model; String.valueOf turns a null item into the text
    // "null" instead of throwing.
    smallGroupsAutoComplete.setOnItemClickListener((parent, view, position, id) ->
        shown.getSelectedSmallGroupName().set(String.valueOf(parent.getItemAtPosition(position))));
    // The empty text shows only for EMPTY_RESPONSE; any other status hides it.
    observe(shown.getPreachSeriesListResponse(), resource ->
        empty.setVisibility(resource.getStatus() == Status.EMPTY_RESPONSE ? View.VISIBLE : View.GONE));
  }
}
