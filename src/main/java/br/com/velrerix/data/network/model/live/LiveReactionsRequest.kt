package br.com.velrerix.data.network.model.live

import app.journey.JourneyStep
import com.google.gson.annotations.SerializedName

/**
 * A batch of reactions tapped in a live transmission.
 */
data class LiveReactionsRequest(
    @SerializedName("reactions") val reactions: List<JourneyStep>,
)
