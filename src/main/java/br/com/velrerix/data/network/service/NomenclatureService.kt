package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit service of the backend's Nomenclature endpoints (built in [serviceModule]).
 */
interface NomenclatureService {

    /** All of the church's names for things (cell, material, leader...), in one page. */
    @GET("api/v1/nomenclature/")
    suspend fun getNomenclatures(): Response<PagedListResponse<NomenclatureResponse>>
}
