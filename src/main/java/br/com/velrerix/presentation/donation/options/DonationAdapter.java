/*
 * Binds a list of donation types into RecyclerView rows, each showing an optional cover image
 * loaded with Glide, a tinted heart placeholder and the type's name. setDonations fills the
 * adapter's own list, which getItemCount and onBindViewHolder read, so rows appear only after it
 * has been given a non-empty list. Taps on the row and on the action button both go to the primary
 * listener, and taps on the share view go to the secondary one. Each handler passes along the
 * DonationType bound at that position.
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
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import image.ImageTransitions;

import utils.TintedDrawables;

public class DonationAdapter extends RecyclerView.Adapter<DonationAdapter.DonationViewHolder> {
    /**
     * Receives row and action-button taps. It must be set before any tap, because the click
     * handlers call it without a null check.
     */
    public DonationActionListener primaryListener;
    /**
     * Receives share taps only, and is likewise called without a null check.
     */
    public DonationActionListener secondaryListener;
    /**
     * Owned by the adapter. setDonations copies elements into it, so later changes to the caller's
     * list do not reach the rows.
     */
    public List<DonationType> donations = new ArrayList<>();

    public DonationAdapter(DonationActionListener primaryListener, DonationActionListener secondaryListener) {
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
    }

    @Override
    public DonationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_donation_new, parent, false);
        return new DonationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DonationViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        DonationType donationType = donations.get(position);
        boolean hasImage = TextUtils.hasText(donationType.getImage());

        if (hasImage) {
            holder.coverImage.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.RESOURCE stores the decoded, transformed image on disk rather than
            // the downloaded source data.
            Glide.with(context).load(donationType.getImage()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transition(ImageTransitions.defaultTransition()).into(holder.coverImage);
        }
        else {
            // A recycled holder may still carry a load or bitmap from its previous row, so the
            // Glide target is cleared before it is hidden. INVISIBLE keeps the view's space in the
            // layout, unlike GONE.
            Glide.with(context).clear(holder.coverImage);
            holder.coverImage.setVisibility(View.INVISIBLE);
        }

        holder.placeholderImage.setImageDrawable(TintedDrawables.getTinted(context, R.drawable.ic_navigation_heart, R.color.secondary));
        holder.titleText.setText(donationType.getName());

        // Listeners are reassigned on every bind so that a recycled holder reports the type now at
        // this position, not the one it showed before.
        holder.itemView.setOnClickListener(view -> onItemClicked(donationType, view));
        holder.actionButton.setOnClickListener(view -> onHeartClicked(donationType, view));
        holder.shareButton.setOnClickListener(view -> onShareClicked(donationType, view));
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
            // Clearing before addAll replaces the contents instead of appending, so two calls with
            // three types each leave three rows, not six.
            this.donations.clear();
            this.donations.addAll(donations);
            notifyDataSetChanged();
        }
    }

    private void onItemClicked(DonationType donation, View view) {
        primaryListener.onDonationSelected(donation);
    }

    private void onHeartClicked(DonationType donation, View view) {
        primaryListener.onDonationSelected(donation);
    }

    private void onShareClicked(DonationType donation, View view) {
        secondaryListener.onDonationSelected(donation);
    }

    /**
     * Shared by both listener fields. The adapter chooses which one fires based on the view that
     * was tapped.
     */
    public interface DonationActionListener {
        void onDonationSelected(DonationType donation);
    }

    public static class DonationViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageView placeholderImage;
        public TextView titleText;
        public MaterialButton actionButton;
        public View shareButton;

        /**
         * Subviews are looked up once per holder so that binds do not repeat findViewById. An id
         * missing from item_donation_new would leave that field null and fail at bind.
         */
        public DonationViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.item_donation_img_cover);
            titleText = view.findViewById(R.id.item_donation_txt_title);
            placeholderImage = view.findViewById(R.id.item_donation_img_placeholder);
            actionButton = view.findViewById(R.id.item_donation_btn);
            shareButton = view.findViewById(R.id.item_donation_share_button_2);
        }
    }
}
