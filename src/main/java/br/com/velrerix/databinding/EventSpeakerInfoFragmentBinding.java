/*
 * Ties the speaker info layout's photo, name, biography and site button to an
 * EventDetailViewModel. The constructor looks up the four views once. inflate and bind build the
 * binding through the base class with the default component, and setViewModel stores the model and
 * calls rebind. executeBindings then wires the site button to openSite and observes the view
 * model's event model. It fills the views only when that value is an EventSpeakerModel.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.bumptech.glide.Glide;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.event.model.EventSpeakerModel;
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel;

/** Binding of layout/event_speaker_info_fragment.xml: the chosen speaker's photo, name and biography, and the site. */
public class EventSpeakerInfoFragmentBinding extends LiveDataBinding {
  @NonNull
  public final ImageView eventSpeakerInfoPhoto;

  @NonNull
  public final TextView eventSpeakerInfoName;

  @NonNull
  public final TextView eventSpeakerInfoBio;

  @NonNull
  public final Button eventSpeakerInfoSite;

  @Nullable
  private EventDetailViewModel viewModel;

  /**
   * Each view is found by id under root, so root must come from the event_speaker_info_fragment
   * layout.
   */
  public EventSpeakerInfoFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    eventSpeakerInfoPhoto = root.findViewById(R.id.event_speaker_info_photo);
    eventSpeakerInfoName = root.findViewById(R.id.event_speaker_info_name);
    eventSpeakerInfoBio = root.findViewById(R.id.event_speaker_info_bio);
    eventSpeakerInfoSite = root.findViewById(R.id.event_speaker_info_site);
  }

  @NonNull
  public static EventSpeakerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_speaker_info_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventSpeakerInfoFragmentBinding bind(@NonNull View view) {
    return (EventSpeakerInfoFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_speaker_info_fragment);
  }

  /**
   * Calling rebind after storing lets executeBindings read the new model. Passing null leaves the
   * views and listener as they were, because executeBindings returns early.
   */
  public void setViewModel(@Nullable EventDetailViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public EventDetailViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    // The field is copied into a local so the click listener and the observer keep the model seen
    // in this pass, even if setViewModel runs again later.
    EventDetailViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    eventSpeakerInfoSite.setOnClickListener(view -> shown.openSite());
    observe(shown.getEventModel(), site -> {
      // Null or any other event model type is skipped, so the previous speaker's values stay on
      // screen.
      if (!(site instanceof EventSpeakerModel)) {
        return;
      }
      EventSpeakerModel speaker = (EventSpeakerModel) site;
      eventSpeakerInfoName.setText(speaker.getName());
      eventSpeakerInfoBio.setText(speaker.getBio());
      // The site button shows only when the speaker has a URL. For example, getUrl() returning
      // null sets it to GONE.
      eventSpeakerInfoSite.setVisibility(speaker.getUrl() == null ? View.GONE : View.VISIBLE);
      Glide.with(eventSpeakerInfoPhoto).load(speaker.getPhoto()).into(eventSpeakerInfoPhoto);
    });
  }
}
