package nomenclature

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import repository.NomenclatureRepository

/**
 * The stored nomenclatures, as they change; an empty group while none are stored.
 */
class ListNomenclaturesUseCase(private val repository: NomenclatureRepository) {

    operator fun invoke(): LiveData<NomenclatureGroup> =
        repository.observeNomenclatureGroup().map { it ?: NomenclatureGroup(emptyList()) }

    fun execute(): LiveData<NomenclatureGroup> = invoke()
}
