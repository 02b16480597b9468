package br.com.velrerix.data.network.model.live

import app.journey.LiveItem
import br.com.velrerix.data.network.model.base.PagedListResponse
import com.google.gson.annotations.SerializedName
import streaming.LiveChannel

/**
 * The live home as the backend sends it: the channels and the first page of transmissions.
 */
data class LiveHomeResponse(
    @SerializedName("channels") val channels: List<LiveChannel>,
    @SerializedName("transmissions") val transmissions: PagedListResponse<LiveItem>,
)
