/*
 * Drives the radio widget from a view model. setViewModel and setting the lifecycle owner both go
 * through rebind, which removes every observer added before and runs executeBindings again.
 * executeBindings wires the four buttons to the view model and observes four LiveData values, each
 * turned into the visibility, text, image or enabled state of some views. Observation needs both a
 * view model and a lifecycle owner, so nothing updates until both are set, in either order.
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

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.extensions.ViewExtensionsKt;
import br.com.velrerix.presentation.home.pro.HomeProRadioViewModel;

/**
 * Binding of layout/home_pro_radio_fragment.xml, the radio widget: the radio chosen (picture and
 * title), play or pause as the player stands, a progress while it loads, and previous and next; the
 * buttons call the view model.
 */
public class HomeProRadioBinding extends LiveDataBinding {
  @NonNull public final ImageView homeRadioImage;
  @NonNull public final TextView homeRadioTitle;
  @NonNull public final View homeRadioLoading;
  @NonNull public final Button homeRadioPreviousButton;
  @NonNull public final Button homeRadioPlayButton;
  @NonNull public final Button homeRadioPauseButton;
  @NonNull public final Button homeRadioNextButton;

  @Nullable
  private HomeProRadioViewModel viewModel;

  public HomeProRadioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    homeRadioImage = root.findViewById(R.id.home_radio_image);
    homeRadioTitle = root.findViewById(R.id.home_radio_title);
    homeRadioLoading = root.findViewById(R.id.home_radio_loading);
    homeRadioPreviousButton = root.findViewById(R.id.home_radio_previous_button);
    homeRadioPlayButton = root.findViewById(R.id.home_radio_play_button);
    homeRadioPauseButton = root.findViewById(R.id.home_radio_pause_button);
    homeRadioNextButton = root.findViewById(R.id.home_radio_next_button);
  }

  @NonNull
  public static HomeProRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.home_pro_radio_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeProRadioBinding bind(@NonNull View view) {
    return (HomeProRadioBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_pro_radio_fragment);
  }

  public void setViewModel(@Nullable HomeProRadioViewModel viewModel) {
    this.viewModel = viewModel;
    // Calls rebind rather than executeBindings, so the previous model's observers are removed
    // first and two models never drive the views at once.
    rebind();
  }

  @Nullable
  public HomeProRadioViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    HomeProRadioViewModel shown = viewModel;
    if (shown == null) {
      // rebind has already dropped the observers, so a null model stops all updates and leaves the
      // views as they were.
      return;
    }
    homeRadioPlayButton.setOnClickListener(v -> shown.play());
    homeRadioPauseButton.setOnClickListener(v -> shown.pause());
    homeRadioNextButton.setOnClickListener(v -> shown.playNextRadio());
    homeRadioPreviousButton.setOnClickListener(v -> shown.playPreviousRadio());
    // observe does nothing while there is no lifecycle owner. Once the owner is active, LiveData
    // delivers its latest value, so the widget fills in without waiting for a change.
    observe(shown.getCurrentRadio(), radio -> {
      // A null radio empties the title and passes a null image, with the radio icon as the
      // placeholder.
      homeRadioTitle.setText(radio == null ? "" : radio.getTitle());
      ViewExtensionsKt.loadImage(homeRadioImage, radio == null ? null : radio.getImage(), R.drawable.ic_menu_radio,
          com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
    });
    observe(shown.getPlaying(), playing -> {
      // Play and pause swap: true shows only pause, while false or null shows only play.
      homeRadioPlayButton.setVisibility(Boolean.TRUE.equals(playing) ? View.GONE : View.VISIBLE);
      homeRadioPauseButton.setVisibility(Boolean.TRUE.equals(playing) ? View.VISIBLE : View.GONE);
    });
    observe(shown.getLoading(), loading -> homeRadioLoading.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
    // Only the play button follows controllable, and a null counts as false. Pause, previous and
    // next are not touched here.
    observe(shown.getControllable(), controllable -> homeRadioPlayButton.setEnabled(Boolean.TRUE.equals(controllable)));
  }
}
