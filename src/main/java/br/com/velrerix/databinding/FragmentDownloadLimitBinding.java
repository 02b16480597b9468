/*
 * Binds the download-limit screen to two variables, a fragment used as the listener and a view
 * model; both setters call rebind. executeBindings wires the download button to the listener and,
 * when a view model is set, observes two of its values through observe. One value, whether there
 * are several plans, shows or hides the plan group. The other, the selected plan, fills the usage
 * text. Only bind on an existing view is offered, with no inflate method.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment;
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel;

/**
 * Binding of layout/fragment_download_limit.xml: the subscription plans to pick from (listed only
 * when there is more than one), how much of the picked plan's limit is used, and the button that
 * downloads on that plan.
 */
public class FragmentDownloadLimitBinding extends LiveDataBinding {
  @NonNull
  public final RadioGroup plansGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView planUsage;

  @NonNull
  public final Button downloadButton;

  @Nullable
  private DownloadLimitFragment listener;

  @Nullable
  private DownloadLimitViewModel viewModel;

  public FragmentDownloadLimitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    plansGroup = root.findViewById(R.id.plans_group);
    progressBar = root.findViewById(R.id.progress_bar);
    planUsage = root.findViewById(R.id.plan_usage);
    downloadButton = root.findViewById(R.id.download_button);
  }

  @NonNull
  public static FragmentDownloadLimitBinding bind(@NonNull View view) {
    return (FragmentDownloadLimitBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_download_limit);
  }

  public void setListener(@Nullable DownloadLimitFragment listener) {
    this.listener = listener;
    rebind();
  }

  @Nullable
  public DownloadLimitFragment getListener() {
    return listener;
  }

  public void setViewModel(@Nullable DownloadLimitViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public DownloadLimitViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    // Copied to a local so the click lambda keeps the listener present at bind time; pointing
    // clicks elsewhere needs another setListener.
    DownloadLimitFragment shownListener = listener;
    // A null listener clears any earlier click handler, so the button then does nothing on tap.
    downloadButton.setOnClickListener(shownListener == null ? null : view -> shownListener.requestDownload());
    DownloadLimitViewModel shown = viewModel;
    // Without a view model the button is still wired, but the plan group and the usage text keep
    // whatever they last showed.
    if (shown == null) {
      return;
    }
    // Boolean.TRUE.equals treats null as false, so the group stays gone until the value is true.
    // For example, a single plan gives false and GONE.
    observe(shown.getHasMultiplePlans(), many -> plansGroup.setVisibility(Boolean.TRUE.equals(many) ? View.VISIBLE : View.GONE));
    // Each emitted plan must be non-null because its getters are called directly. Title, downloads
    // and limit fill the usage string's arguments in that order; a plan at 3 of 10 downloads, for
    // example, passes 3 and then 10.
    observe(shown.getSelectedPlan(), plan -> planUsage.setText(getRoot().getContext().getString(
        R.string.download_limit_usage, plan.getTitle(), plan.getDownloads(), plan.getLimit())));
  }
}
