/*
 * Supplies the material detail screen with a Resource-wrapped MaterialCellUI. The item is either
 * taken directly when one is passed in, or fetched by resource URI through the use case on a
 * background coroutine. Fetched data is mapped to display fields and posted as success or error,
 * and retry clicks repeat the same fetch. Navigation choices are exposed as a separate LiveData
 * that starts at IDLE, and nomenclature groups come straight from their use case.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import cellmaterial.CellMaterial
import cell.ViewCellMaterialUseCase
import dates.formatDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nomenclature.ListNomenclaturesUseCase
import resource.Resource
import listener.RetryClickListener

class MaterialCellDetailViewModel(
    ui: MaterialCellUI?,
    private val materialCellResourceUri: String,
    val cellName: String,
    private val viewMaterialCellMaterialUseCase: ViewCellMaterialUseCase,
    private val listNomenclaturesUseCase: ListNomenclaturesUseCase,
    application: Application,
) : AndroidViewModel(application),
    RetryClickListener {
    private val mutableViewState = MutableLiveData<Resource<MaterialCellUI>>()
    val viewState: LiveData<Resource<MaterialCellUI>> get() = mutableViewState

    private val mutableNavigation = MutableLiveData(MaterialCellDetailNavigationOption.IDLE)
    val navigation: LiveData<MaterialCellDetailNavigationOption> get() = mutableNavigation

    init {
        // A passed-in item skips the fetch; otherwise loading begins as soon as the view model is
        // constructed.
        ui?.let {
            mutableViewState.postValue(Resource.success(it))
        } ?: run {
            loadResource(materialCellResourceUri)
        }
    }

    /**
     * This is initialized after the init block, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    val nomenclatureGroup: LiveData<NomenclatureGroup> = listNomenclaturesUseCase()

    private fun toMaterialCellUI(cellMaterial: CellMaterial): MaterialCellUI {
        val startDate = cellMaterial.startDate.formatDate("dd/MM/yyyy")
        val endDate = cellMaterial.endDate.formatDate("dd/MM/yyyy")
        // The description's encoded newline-tab pair is replaced first, so it becomes one space
        // rather than two. Lone newline and tab entities then each become a space, and a null
        // description stays null.
        return MaterialCellUI(
            id = cellMaterial.id,
            title = cellMaterial.title,
            subtitle = getFormattedString(
                R.string.material_cell_hint_subtitle,
                startDate,
                endDate,
            ),
            text = cellMaterial.description?.replace("&#10;&#9;", " ")
                ?.replace("&#10;", " ")
                ?.replace("&#9;", " "),
            authorName = cellMaterial.author?.name,
            fileUri = cellMaterial.fileUrl,
            authorImageUrl = cellMaterial.author?.imageUrl.orEmpty(),
        )
    }

    override fun onRetryClick() {
        loadResource(materialCellResourceUri)
    }

    fun loadResource(materialCellResourceUri: String) {
        // Loading is posted before the background call so observers can show progress.
        mutableViewState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.Default) {
            viewMaterialCellMaterialUseCase(materialCellResourceUri).apply {
                when (this) {
                    is Result.Success -> {
                        mutableViewState.postValue(Resource.success(toMaterialCellUI(data)))
                    }

                    is Result.Error -> {
                        // The error message is wrapped in a new Throwable, so only its text
                        // reaches the view.
                        mutableViewState.postValue(Resource.error(Throwable(message)))
                    }
                }
            }
        }
    }

    fun navigateTo(option: MaterialCellDetailNavigationOption) {
        mutableNavigation.postValue(option)
    }
}
