/*
 * Fetches nomenclatures from a source, saves them, and exposes the stored group as LiveData. A
 * last-sync date is kept next to them.
 */
package repository

import androidx.lifecycle.LiveData
import paging.CellMaterialsPage
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import java.util.Date

interface NomenclatureRepository {

    /**
     * This call is not suspending, and it returns a Date that cannot be null, so a value exists
     * even before setLastSync has been called.
     */
    fun getLastSync(): Date

    fun setLastSync(date: Date)

    suspend fun getNomenclatures(): Result<CellMaterialsPage<Nomenclature>>

    /**
     * Emits null while no group is stored.
     */
    fun observeNomenclatureGroup(): LiveData<NomenclatureGroup?>

    suspend fun saveNomenclatures(data: List<Nomenclature>)
}
