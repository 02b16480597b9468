/*
 * Binds the sermon home screen to its view model through two streams. The home state drives the
 * loading and error views, and the loaded count shows the fixed sections only while it is 0 or
 * null. The retry button calls the view model, and the toolbar and category chips are exposed for
 * the screen. setViewModel rebinds, and nothing is bound while no view model is set.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.CategoryChipsView;
import br.com.velrerix.presentation.model.Status;
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel;

/**
 * Binding of layout/preach_home_fragment.xml: the home's state (loading bar, error with retry), and
 * the fixed sections shown only for "all" (loadedCount 0).
 */
public class PreachHomeBinding extends LiveDataBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final CategoryChipsView preachCategoriesList;

  @NonNull
  public final LinearLayout preachCategoriesContainer;

  private final View loading;
  private final View error;
  private final View retry;
  private final View sections;

  @Nullable
  private PreachHomeViewModel viewModel;

  public PreachHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar is an included layout, so its own binding is built from the included root view.
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    preachCategoriesList = root.findViewById(R.id.preach_categories_list);
    preachCategoriesContainer = root.findViewById(R.id.preach_categories_container);
    loading = root.findViewById(R.id.preach_home_loading);
    error = root.findViewById(R.id.preach_home_error);
    retry = root.findViewById(R.id.preach_home_retry);
    sections = root.findViewById(R.id.preach_home_sections);
  }

  @NonNull
  public static PreachHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.preach_home_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public void setViewModel(@Nullable PreachHomeViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public PreachHomeViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    PreachHomeViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    retry.setOnClickListener(view -> shown.onRetryClick());
    observe(shown.getHomeState(), state -> {
      // Loading and error each follow a single status, so in any other status both are hidden. The
      // state is read without a null check, so this relies on the stream emitting only non-null
      // states.
      loading.setVisibility(state.getStatus() == Status.LOADING ? View.VISIBLE : View.GONE);
      error.setVisibility(state.getStatus() == Status.ERROR ? View.VISIBLE : View.GONE);
    });
    // Example: a count of 0 or null shows the sections, and a count of 3 hides them.
    observe(shown.getLoadedCount(), count -> sections.setVisibility(count == null || count == 0 ? View.VISIBLE : View.GONE));
  }
}
