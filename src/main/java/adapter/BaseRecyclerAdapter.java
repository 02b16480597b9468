package adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that pages: it knows whether the next page is loading (shown by the list's own
 * loading view) and whether paging is on. Its subclasses give the rows; the row methods are declared
 * again here without nullness, as the subclasses take them.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean loading;
    private boolean loadMore = true;

    @Override
    public abstract int getItemCount();

    @Override
    public abstract void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType);

    public boolean isLoading() {
        return loading;
    }

    public void showLoading() {
        loading = true;
    }

    public void hideLoading() {
        loading = false;
    }

    public void addVerticalLoadingItem() {
        showLoading();
    }

    public void addHorizontalLoadingItem() {
        showLoading();
    }

    public boolean isLoadMoreEnabled() {
        return loadMore;
    }

    public void enableLoadMore() {
        loadMore = true;
    }

    public void disableLoadMore() {
        loadMore = false;
    }

    /** A new first page: nothing is loading any more. */
    public void resetPaging() {
        loading = false;
    }
}
