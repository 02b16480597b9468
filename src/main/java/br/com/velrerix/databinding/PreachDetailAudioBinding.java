/*
 * Connects the audio player screen to its view model. setViewModel stores the model and rebinds;
 * executeBindings then wires the play, pause, rewind and forward buttons to view-model calls and
 * ties the visibility of play, pause and the loading view to three boolean LiveData streams. The
 * seek bar, time labels and containers are exposed for the screen to drive directly. Nothing is
 * bound until a view model is set.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel;

/**
 * Binding of layout/preach_detail_audio_fragment.xml: play shown while the player is ready, pause
 * while it plays, a spinner while it loads; the buttons ask the view model; its screen moves the
 * seek bar and the times.
 */
public class PreachDetailAudioBinding extends LiveDataBinding {
  @NonNull
  public final LinearLayout preachPlayerProgressLinear;

  @NonNull
  public final LinearLayout preachPlayerDurationLinear;

  @NonNull
  public final SeekBar preachDetailAudioSeekbar;

  @NonNull
  public final TextView preachDetailAudioCurrTimeTv;

  @NonNull
  public final TextView preachDetailAudioDurationTimeTv;

  @NonNull
  public final LinearLayout preachDetailAudioCl;

  @NonNull
  public final MaterialCardView preachDetailAudioMcv;

  @NonNull
  public final View preachDetailAudioPlay;

  @NonNull
  public final View preachDetailAudioPause;

  /**
   * These are found by id but kept private, since only executeBindings uses them.
   */
  private final View rewind;
  private final View forward;
  private final View loading;

  @Nullable
  private PreachDetailAudioViewModel viewModel;

  public PreachDetailAudioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    preachPlayerProgressLinear = root.findViewById(R.id.preach_player_progress_linear);
    preachPlayerDurationLinear = root.findViewById(R.id.preach_player_duration_linear);
    preachDetailAudioSeekbar = root.findViewById(R.id.preach_detail_audio_seekbar);
    preachDetailAudioCurrTimeTv = root.findViewById(R.id.preach_detail_audio_curr_time_tv);
    preachDetailAudioDurationTimeTv = root.findViewById(R.id.preach_detail_audio_duration_time_tv);
    preachDetailAudioCl = root.findViewById(R.id.preach_detail_audio_cl);
    preachDetailAudioMcv = root.findViewById(R.id.preach_detail_audio_mcv);
    preachDetailAudioPlay = root.findViewById(R.id.preach_detail_audio_play);
    preachDetailAudioPause = root.findViewById(R.id.preach_detail_audio_pause);
    rewind = root.findViewById(R.id.preach_detail_audio_rewind);
    forward = root.findViewById(R.id.preach_detail_audio_forward);
    loading = root.findViewById(R.id.preach_detail_audio_loading);
  }

  @NonNull
  public static PreachDetailAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.preach_detail_audio_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public void setViewModel(@Nullable PreachDetailAudioViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public PreachDetailAudioViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Shows the view only while the state holds true; null or false hides it with GONE, so it takes
   * no space. The subscription goes through the base class's observe.
   */
  private void showWhile(LiveData<Boolean> state, View view) {
    observe(state, on -> view.setVisibility(Boolean.TRUE.equals(on) ? View.VISIBLE : View.GONE));
  }

  @Override
  protected void executeBindings() {
    // Copied to a local because Java lambdas need an effectively final variable, and so the click
    // lambdas keep the view model of this bind.
    PreachDetailAudioViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    // The listeners are replaced on each bind, so clicks go to the view model set most recently.
    preachDetailAudioPlay.setOnClickListener(view -> shown.playManually());
    preachDetailAudioPause.setOnClickListener(view -> shown.pause());
    rewind.setOnClickListener(view -> shown.rewind());
    forward.setOnClickListener(view -> shown.forward());
    // Play and pause follow separate streams, so both are visible at once whenever onReady and
    // onPlaying are both true.
    showWhile(shown.getOnReady(), preachDetailAudioPlay);
    showWhile(shown.getOnPlaying(), preachDetailAudioPause);
    showWhile(shown.getOnLoading(), loading);
  }
}
