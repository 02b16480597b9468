/*
 * Gson model of one page of objects together with its paging metadata.
 */
package br.com.velrerix.data.network.model.base

import com.google.gson.annotations.SerializedName

data class PagedListResponse<T>(
    @SerializedName("meta") val meta: MetaResponse,
    @SerializedName("objects") val objects: List<T>,
)
