/*
 * Wraps the root view of the live home layout and exposes its views as final fields, each looked
 * up once by id in the constructor. Two of them, the single-channel item and the load view, are
 * included layouts. They are wrapped in their own nested bindings rather than held as plain views.
 * Callers get an instance either by inflating the layout or by binding a view already built from
 * it.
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
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/live_home_fragment.xml. */
public class LiveHomeFragmentBinding extends SimpleBinding {
  @NonNull
  public final View liveHomeContent;

  @NonNull
  public final RecyclerView liveHomeChannels;

  @NonNull
  public final LiveChannelItemBinding liveHomeSingleChannel;

  @NonNull
  public final TextView liveHomeNoChannels;

  @NonNull
  public final RecyclerView liveHomeTransmissions;

  @NonNull
  public final TextView liveHomeNoTransmissions;

  @NonNull
  public final TextView liveHomeEmpty;

  @NonNull
  public final View liveHomeError;

  @NonNull
  public final TextView liveHomeErrorMessage;

  @NonNull
  public final Button liveHomeErrorRetry;

  @NonNull
  public final ViewLoadBinding liveHomeViewLoad;

  /**
   * Every id looked up here must exist in the layout for the NonNull annotations to hold. The two
   * included views are handed straight to their own bind methods.
   */
  public LiveHomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    liveHomeContent = root.findViewById(R.id.live_home_content);
    liveHomeChannels = root.findViewById(R.id.live_home_channels);
    liveHomeSingleChannel = LiveChannelItemBinding.bind(root.findViewById(R.id.live_home_single_channel));
    liveHomeNoChannels = root.findViewById(R.id.live_home_no_channels);
    liveHomeTransmissions = root.findViewById(R.id.live_home_transmissions);
    liveHomeNoTransmissions = root.findViewById(R.id.live_home_no_transmissions);
    liveHomeEmpty = root.findViewById(R.id.live_home_empty);
    liveHomeError = root.findViewById(R.id.live_home_error);
    liveHomeErrorMessage = root.findViewById(R.id.live_home_error_message);
    liveHomeErrorRetry = root.findViewById(R.id.live_home_error_retry);
    liveHomeViewLoad = ViewLoadBinding.bind(root.findViewById(R.id.live_home_view_load));
  }

  @NonNull
  public static LiveHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The screen is built with no parent and is not attached, unlike the row bindings, which take
    // a parent and an attach flag.
    return inflateInternal(inflater, R.layout.live_home_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveHomeFragmentBinding bind(@NonNull View view) {
    // The cast holds only if the inherited bind returns an instance of this class for this layout
    // id; otherwise it throws ClassCastException.
    return (LiveHomeFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.live_home_fragment);
  }
}
