/*
 * Renders the home menu entries as rows with an icon, a title and a trailing arrow, and forwards
 * taps to a listener. Two pieces of adapter state change how rows look. unreadCount appends a
 * count to the title of the entry targeting NotificationListActivity, and hasLive shows an
 * animated indicator on the entry targeting LiveHomeActivity. Both setters trigger a full rebind,
 * so all visible rows are redrawn.
 */
package br.com.velrerix.presentation.home.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.models.MenuItem;
import br.com.velrerix.presentation.live.home.LiveHomeActivity;
import br.com.velrerix.presentation.notification.NotificationListActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import utils.TintedDrawables;


public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemViewHolder> {
    public MenuItemClickListener listener;
    /**
     * Kept as given, not copied; every bind reads from it directly.
     */
    public List<MenuItem> items;
    /**
     * Starts at zero, so notification titles show no count until setUnreadCount raises it.
     */
    public int unreadCount;
    public boolean hasLive;

    public MenuItemAdapter(List<MenuItem> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options, parent, false);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MenuItemViewHolder holder, int position) {
        MenuItem item = items.get(position);

        // For example, a title T with unreadCount 3 becomes "T (3)". A count of zero or below
        // shows the plain title.
        if (item.classActivity == NotificationListActivity.class && unreadCount > 0) {
            holder.titleView.setText(String.format("%s (%d)", item.title, unreadCount));
        }
        else {
            holder.titleView.setText(item.title);
        }

        // Matched by class identity. The animation is reloaded and restarted on every bind while
        // hasLive is true.
        if (item.classActivity == LiveHomeActivity.class && hasLive) {
            holder.liveIndicator.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.live_animation);
            holder.liveIndicator.startAnimation(animation);
        }
        else {
            // Hiding the indicator in this branch ensures that a holder recycled from the live row
            // does not keep showing it.
            holder.liveIndicator.setVisibility(View.GONE);
        }

        Context context = holder.arrowView.getContext();

        // External-link entries get the untinted open-external icon, and all others get a tinted
        // arrow.
        if (item.isExternalLink) {
            holder.arrowView.setImageDrawable(TintedDrawables.getDrawable(context, R.drawable.ic_open_external_app));
        }
        else {
            holder.arrowView.setImageDrawable(TintedDrawables.getTinted(context, R.drawable.ic_arrow_right, R.color.secondary));
        }

        holder.iconView.setImageResource(item.image);
        // Reassigned on each bind so that a recycled holder reports its current item.
        holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setUnreadCount(int count) {
        // An unchanged count returns without a rebind.
        if (unreadCount != count) {
            unreadCount = count;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setUnreadCount, this rebinds even when the value is unchanged, so each live-check
     * response redraws the list.
     */
    public void setLive(boolean hasLive) {
        this.hasLive = hasLive;
        notifyDataSetChanged();
    }

    private void onItemClicked(MenuItem item, View view) {
        listener.onItemSelected(item);
    }

    public interface MenuItemClickListener {
        void onItemSelected(MenuItem item);
    }

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView, arrowView;
        public TextView titleView;
        public View liveIndicator;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_options_icon);
            titleView = itemView.findViewById(R.id.item_options_txt_title);
            liveIndicator = itemView.findViewById(R.id.item_options_view_live);
            arrowView = itemView.findViewById(R.id.item_options_img_right);
        }
    }
}
