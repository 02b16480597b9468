/*
 * Two paths meet in the stored rows. getNomenclatures only fetches one page and maps it.
 * saveNomenclatures writes the given list as JSON under "rows" and posts it to the LiveData that
 * observeNomenclatureGroup hands out. The last sync time is kept apart, as a long in milliseconds.
 */
package br.com.velrerix.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.model.NomenclatureTable
import app.mapper.Mapper
import app.mapper.response.PagedListResponseMapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import br.com.velrerix.data.network.service.NomenclatureService
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import com.google.gson.Gson
import paging.CellMaterialsPage
import repository.NomenclatureRepository
import java.util.Date

/**
 * Fetches the nomenclatures from the backend and keeps them, as table rows, in the platform's
 * shared preferences, with the time of the last fetch.
 */
class NomenclatureRepositoryImpl(
    context: Context,
    private val nomenclatureService: NomenclatureService,
    private val nomenclaturePagedMapper: PagedListResponseMapper<NomenclatureResponse, Nomenclature>,
    private val toTableMapper: Mapper<Nomenclature, NomenclatureTable>,
    private val fromTableMapper: Mapper<NomenclatureTable, Nomenclature>,
) : NomenclatureRepository {

    /**
     * The file is named "nomenclature" and is private to the app. Both the rows and the sync time
     * live in it.
     */
    private val preferences = context.getSharedPreferences("nomenclature", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * This is built on first access, from the stored JSON. With nothing stored, the default "[]"
     * gives an empty group. Later saves replace its value, so one instance reads the stored rows
     * only once.
     */
    private val group: MutableLiveData<NomenclatureGroup?> by lazy {
        val rows = gson.fromJson(preferences.getString("rows", "[]"), Array<NomenclatureTable>::class.java)
        MutableLiveData(NomenclatureGroup(rows.map(fromTableMapper::map)))
    }

    /**
     * With nothing stored, the default 0 gives time zero, so any real sync date counts as later.
     */
    override fun getLastSync(): Date = Date(preferences.getLong("last_sync", 0))

    override fun setLastSync(date: Date) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putLong("last_sync", date.time).apply()
    }

    override suspend fun getNomenclatures(): Result<CellMaterialsPage<Nomenclature>> = safeApiCall {
        val response = nomenclatureService.getNomenclatures()
        val page = response.body()
        // A successful status with an empty body still counts as an HTTP error.
        if (response.isSuccessful && page != null) {
            Result.Success(nomenclaturePagedMapper.map(page))
        } else {
            Result.Error(Result.Error.Type.HTTP, code = response.code())
        }
    }

    override fun observeNomenclatureGroup(): LiveData<NomenclatureGroup?> = group

    override suspend fun saveNomenclatures(data: List<Nomenclature>) {
        // The rows are stored before the group is posted. postValue can be called from any thread,
        // and observers see only the latest of several quick posts.
        preferences.edit().putString("rows", gson.toJson(data.map(toTableMapper::map))).apply()
        group.postValue(NomenclatureGroup(data))
    }
}
