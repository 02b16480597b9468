/*
 * Shows one live channel. setChannel marks the binding dirty and requests a rebind.
 * executeBindings, run on the library's schedule, writes the title and passes the channel to two
 * adapters, one for the cover and one for the live animation. dirty starts true, so a new binding
 * reports pending work until its first pass.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.live.LiveChannelUI;
import br.com.velrerix.presentation.live.home.LiveChannelImageBindingsKt;

/**
 * Binding of layout/live_home_channel_item.xml. The variable channel gives the title and, through
 * the channelImage and isLive adapters, the cover and the blinking frame of a live channel.
 */
public class LiveChannelItemBinding extends SimpleBinding {
  @NonNull
  public final View channelContainer;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelTitle;

  @Nullable
  private LiveChannelUI channel;

  private boolean dirty = true;

  public LiveChannelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The container is the root view itself, not a child looked up by ID.
    channelContainer = root;
    channelImage = root.findViewById(R.id.channel_image);
    channelTitle = root.findViewById(R.id.channel_title);
  }

  @NonNull
  public static LiveChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, R.layout.live_home_channel_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveChannelItemBinding bind(@NonNull View view) {
    return (LiveChannelItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.live_home_channel_item);
  }

  public void setChannel(@Nullable LiveChannelUI channel) {
    this.channel = channel;
    // The title and image change on the next binding pass, not before setChannel returns;
    // executePendingBindings applies them now.
    invalidateAll();
  }

  @Nullable
  public LiveChannelUI getChannel() {
    return channel;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    channelTitle.setText(channel == null ? null : channel.getTitle());
    // Both adapters receive the channel even when it is null, so they decide what a missing
    // channel shows.
    LiveChannelImageBindingsKt.loadChannelImage(channelImage, channel);
    LiveChannelImageBindingsKt.startThumbLiveAnimation(channelImage, channel);
  }
}
