/*
 * Fills the event detail screen from one model each time it is set, copying values once with no
 * observation. Title, location and description go straight into their views. The date line is
 * built from the event's start and end dates. Two of the three buttons are shown or hidden by the
 * model. The cover banner, the small-group tags and the second button are found but not set here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.date.DateInterval;
import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.components.BannerView;
import br.com.velrerix.presentation.event.model.EventBaseModel;
import br.com.velrerix.presentation.event.model.EventDetailModel;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/**
 * Binding of layout/event_detail_fragment.xml: the event's cover, title, dates, place and
 * description; "buy" shows while its inscriptions are open and "map" when it has a place.
 */
public class FragmentEventDetailBinding extends SimpleBinding {
  @NonNull
  public final BannerView eventDetailCoverBannerView;

  @NonNull
  public final TextView eventDetailTitle;

  @NonNull
  public final TextView eventDetailDate;

  @NonNull
  public final TextView eventDetailLocation;

  @NonNull
  public final TextView eventDetailDescription;

  @NonNull
  public final SmallGroupTagComponent eventDetailSmallGroupsComponent;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final Button btnTertiary;

  @Nullable
  private EventDetailModel model;

  public FragmentEventDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    eventDetailCoverBannerView = root.findViewById(R.id.event_detail_cover_banner_view);
    eventDetailTitle = root.findViewById(R.id.event_detail_title);
    eventDetailDate = root.findViewById(R.id.event_detail_date);
    eventDetailLocation = root.findViewById(R.id.event_detail_location);
    eventDetailDescription = root.findViewById(R.id.event_detail_description);
    eventDetailSmallGroupsComponent = root.findViewById(R.id.event_detail_small_groups_component);
    btnPrimary = root.findViewById(R.id.btn_primary);
    btnSecondary = root.findViewById(R.id.btn_secondary);
    btnTertiary = root.findViewById(R.id.btn_tertiary);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_detail_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View view) {
    return (FragmentEventDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_detail_fragment);
  }

  public void setModel(@Nullable EventDetailModel model) {
    this.model = model;
    // A null model leaves the last texts and button visibility on screen.
    if (model == null) {
      return;
    }
    eventDetailTitle.setText(model.getTitle());
    String start = model.getEvent().getStartDate();
    // With no start date the date text is cleared. With no end date the start is used for both
    // ends, so a start-only event still formats as an interval from that start to itself.
    eventDetailDate.setText(start == null ? null
        : new DateInterval(start, model.getEvent().getEndDate() == null ? start : model.getEvent().getEndDate())
            .formatDisplay(getRoot().getContext()));
    // The location text comes from getLocation, while the third button's visibility below uses
    // getAddress.
    eventDetailLocation.setText(model.getLocation());
    eventDetailDescription.setText(model.getDescription());
    // Only the OPEN inscription status shows the first button; any other status, null included,
    // hides it.
    btnPrimary.setVisibility(model.getInscriptionStatus() == EventBaseModel.EventBaseInscriptionStatus.OPEN
        ? View.VISIBLE : View.GONE);
    // Only a null address hides the third button; any other value shows it.
    btnTertiary.setVisibility(model.getAddress() == null ? View.GONE : View.VISIBLE);
  }

  @Nullable
  public EventDetailModel getModel() {
    return model;
  }
}
