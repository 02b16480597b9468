/*
 * Holds the preach list screen's container, its list and the binding of the included loading view.
 * It also keeps a preach list view model that callers can read back. No code here reads that view
 * model, so the views change only through the callers that hold these fields.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListViewModel;

/** Binding of layout/preach_list_fragment.xml; the list and its loading view follow the code. */
public class FragmentPreachListBinding extends SimpleBinding {
  @NonNull
  public final LinearLayout preachListContainer;

  @NonNull
  public final RecyclerView preachListRecyclerView;

  @NonNull
  public final PreachViewLoadBinding preachListViewLoading;

  @Nullable
  private PreachListViewModel viewModel;

  public FragmentPreachListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    preachListContainer = root.findViewById(R.id.preach_list_container);
    preachListRecyclerView = root.findViewById(R.id.preach_list_recycler_view);
    // The loading view is an included layout, wrapped in a binding of its own built from the
    // included view.
    preachListViewLoading = PreachViewLoadBinding.bind(root.findViewById(R.id.preach_list_view_loading));
  }

  @NonNull
  public static FragmentPreachListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.preach_list_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreachListBinding bind(@NonNull View view) {
    return (FragmentPreachListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.preach_list_fragment);
  }

  public void setViewModel(@Nullable PreachListViewModel viewModel) {
    // Unlike the other setters that take a view model, this one does not call rebind.
    this.viewModel = viewModel;
  }

  @Nullable
  public PreachListViewModel getViewModel() {
    return viewModel;
  }
}
