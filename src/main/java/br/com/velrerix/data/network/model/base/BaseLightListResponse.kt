/*
 * Gson model of a list response that carries objects without paging metadata.
 */
package br.com.velrerix.data.network.model.base

import com.google.gson.annotations.SerializedName

data class BaseLightListResponse<T>(
    @SerializedName("objects") val objects: List<T>,
)
