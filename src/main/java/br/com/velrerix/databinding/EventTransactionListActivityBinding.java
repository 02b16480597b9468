/*
 * Binds the purchases screen to an EventTransactionListViewModel. The constructor binds the
 * included toolbar, empty and error layouts, and sets the empty message once. setVm stores the
 * model and calls rebind. executeBindings makes a tap on the error view call onRetryClick and
 * observes the transaction list result. That result's status switches the list's loading state and
 * the empty and error views, and the resource goes to the list's EventTransactionAdapter when that
 * is the adapter.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.ListStateView;
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionAdapter;
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/event_transaction_list_activity.xml: the purchases, which the view model's pages
 * feed to the list's adapter, with the empty view and the error view (a tap loads them again).
 */
public class EventTransactionListActivityBinding extends LiveDataBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final ListStateView transactionList;

  @NonNull
  public final ViewEmptyBinding transactionListViewEmpty;

  @NonNull
  public final ViewErrorBinding transactionListViewError;

  @Nullable
  private EventTransactionListViewModel vm;

  public EventTransactionListActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    transactionList = root.findViewById(R.id.transaction_list);
    transactionListViewEmpty = ViewEmptyBinding.bind(root.findViewById(R.id.transaction_list_view_empty));
    transactionListViewError = ViewErrorBinding.bind(root.findViewById(R.id.transaction_list_view_error));
    // The empty text is set here at construction, so it is in place before any view model is set.
    transactionListViewEmpty.textMessage.setText(R.string.event_ticket_list_empty);
  }

  @NonNull
  public static EventTransactionListActivityBinding bind(@NonNull View view) {
    return (EventTransactionListActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_transaction_list_activity);
  }

  public void setVm(@Nullable EventTransactionListViewModel vm) {
    this.vm = vm;
    rebind();
  }

  @Nullable
  public EventTransactionListViewModel getVm() {
    return vm;
  }

  @Override
  protected void executeBindings() {
    // A null vm returns early, leaving the retry listener and the observer unset.
    EventTransactionListViewModel shown = vm;
    if (shown == null) {
      return;
    }
    transactionListViewError.getRoot().setOnClickListener(view -> shown.onRetryClick());
    observe(shown.getTransactionListResultLiveData(), resource -> {
      // A null resource has a null status, which hides loading and hides both the empty and error
      // views. For example, EMPTY_RESPONSE hides loading and shows only the empty view.
      Status status = resource == null ? null : resource.getStatus();
      if (status == Status.LOADING) {
        transactionList.showLoading();
      } else {
        transactionList.hideLoading();
      }
      transactionListViewEmpty.getRoot().setVisibility(status == Status.EMPTY_RESPONSE ? View.VISIBLE : View.GONE);
      transactionListViewError.getRoot().setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
      // Every non-null resource is submitted, whatever its status, but only when the adapter is an
      // EventTransactionAdapter.
      if (transactionList.getRecyclerView().getAdapter() instanceof EventTransactionAdapter && resource != null) {
        ((EventTransactionAdapter) transactionList.getRecyclerView().getAdapter()).submit(resource);
      }
    });
  }
}
