package br.com.velrerix.presentation.preach.pages.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.domain.model.preach.PreachCategory
import filter.Filter

/**
 * A category of the filter screen, whether it is selected, and the filter it stands for.
 */
class PreachCategoryItem(val category: PreachCategory, selected: Boolean) {
    private val mutableSelected = MutableLiveData(selected)
    val selected: LiveData<Boolean> = mutableSelected

    val filter: Filter<Any> = Filter(FilterType.CATEGORY, category)

    fun clear() {
        mutableSelected.value = false
    }

    fun toggle() {
        mutableSelected.value = mutableSelected.value != true
    }
}
