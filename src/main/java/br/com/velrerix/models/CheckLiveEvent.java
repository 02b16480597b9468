package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a live is on now.
 */
public class CheckLiveEvent {
    @SerializedName("has_live")
    public boolean hasLive;
}
