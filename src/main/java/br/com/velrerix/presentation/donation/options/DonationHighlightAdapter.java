/*
 * Shows highlighted donation types as rows with a Glide-loaded cover image and a name, and sends a
 * tap anywhere on a row to the single listener along with that row's DonationType. setDonations
 * copies a non-empty list into the adapter's own list, which getItemCount and onBindViewHolder
 * read. A null or empty list triggers only a rebind of what is already held.
 */
package br.com.velrerix.presentation.donation.options;

import util.TextUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.domain.model.donation.DonationType;
import br.com.velrerix.lagoinha.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import image.ImageTransitions;

public class DonationHighlightAdapter extends RecyclerView.Adapter<DonationHighlightAdapter.DonationHighlightViewHolder> {
    /**
     * Called without a null check on every row tap, so it must be set before the list is shown.
     */
    public DonationHighlightListener listener;
    /**
     * Holds what the rows display. It starts empty, so nothing is drawn until setDonations
     * receives items.
     */
    public List<DonationType> donations = new ArrayList<>();

    public DonationHighlightAdapter(DonationHighlightListener listener) {
        this.listener = listener;
    }

    @Override
    public DonationHighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_donation_highlight, parent, false);
        return new DonationHighlightAdapter.DonationHighlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DonationHighlightViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        DonationType donation = donations.get(position);

        if (TextUtils.hasText(donation.getImage())) {
            holder.coverImage.setVisibility(View.VISIBLE);
            // RESOURCE caching keeps the decoded, transformed result on disk rather than the
            // source download.
            Glide.with(context).load(donation.getImage()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transition(ImageTransitions.defaultTransition()).into(holder.coverImage);
        }
        else {
            // When there is no image URL, the view is hidden and any earlier Glide load is
            // cleared. Without the clear, a recycled holder could still show the previous row's
            // cover. INVISIBLE keeps the row's layout size unchanged.
            holder.coverImage.setVisibility(View.INVISIBLE);
            Glide.with(context).clear(holder.coverImage);
        }

        holder.titleText.setText(donation.getName());

        // Reset on each bind so that a recycled holder passes the type now at this position.
        holder.itemView.setOnClickListener(v -> onDonationClicked(donation, v));
    }

    @Override
    public int getItemCount() {
        return donations.size();
    }

    /**
     * Replaces the list shown (the types are delivered again on each reload). Null or empty input
     * leaves the list unchanged but still forces a rebind.
     */
    public void setDonations(List<DonationType> donations) {
        if (donations == null || donations.isEmpty()) {
            notifyDataSetChanged();
        }
        else {
            // The list is cleared before addAll, so the new list replaces the old one rather than
            // extending it.
            this.donations.clear();
            this.donations.addAll(donations);
            notifyDataSetChanged();
        }
    }

    private void onDonationClicked(DonationType donation, View v) {
        listener.onDonationSelected(donation);
    }

    public interface DonationHighlightListener {
        void onDonationSelected(DonationType donation);
    }

    public static class DonationHighlightViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public View overlayView;
        public TextView titleText;

        /**
         * Looks up the three row views once per holder. The overlay reference is stored, but
         * binding changes only the cover and title.
         */
        public DonationHighlightViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.item_donation_highlight_img_cover);
            overlayView = itemView.findViewById(R.id.item_donation_highlight_view_overlay);
            titleText = itemView.findViewById(R.id.item_donation_highlight_txt_title);
        }
    }
}
