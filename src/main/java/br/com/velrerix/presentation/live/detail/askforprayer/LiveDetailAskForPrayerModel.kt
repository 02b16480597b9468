/*
 * Holds the prayer form's state: observable text fields, a LiveData list of category display names
 * and a LiveData map from field to error string resource id. validate fills that map and returns
 * whether it is empty, while reset and clearErrors empty it again. errors is the public view of
 * the same LiveData that categoryNames holds.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.lagoinha.R
import java.util.EnumMap

class LiveDetailAskForPrayerModel {

    private val categoryNames = MutableLiveData<EnumMap<FieldType, Int>>()
    private val title = ObservableField<String>("")
    private val subject = ObservableField<String>("")
    val description = ObservableField<String>("")
    val submitEnabled = MutableLiveData(false)

    private val categoryNamesList = MutableLiveData<List<String>>()
    val category = ObservableField<String>()

    init {
        // Filled once, with the display names in Category declaration order.
        categoryNamesList
            .apply { value = mutableListOf<String>().apply {
                Category.values().forEach { this.add(it.categoryName) }
            } }
    }

    val errors: MutableLiveData<EnumMap<FieldType, Int>>
        get() = categoryNames

    fun getCategoryNames(): MutableLiveData<List<String>> = categoryNamesList

    /**
     * Example: a blank description with category "Saúde" gives a map holding only DESCRIPTION, so
     * the result is false.
     */
    fun validate(): Boolean {
        val map = EnumMap<FieldType, Int>(FieldType::class.java).apply {
            if (description.get().isNullOrBlank()) {
                put(
                    FieldType.DESCRIPTION,
                    R.string.live_detail_ask_for_prayer_msg_description_required
                )
            }

            if (category.get().isNullOrBlank()) {
                put(
                    FieldType.CATEGORY,
                    R.string.live_detail_ask_for_prayer_msg_category_required
                )
            }
        }

        // The map is posted even when empty, which replaces any errors left from an earlier call.
        categoryNames.value = map
        return map.isEmpty()
    }

    fun reset() {
        title.set("")
        subject.set("")
        description.set("")
        category.set("")
        clearErrors()
    }

    fun clearErrors() {
        categoryNames.value = EnumMap(FieldType::class.java)
    }

    enum class FieldType {
        DESCRIPTION,
        CATEGORY
    }

    /**
     * index equals each entry's declaration position and is the request type that the view model
     * sends.
     */
    enum class Category(val categoryName: String, val index: Int) {
        AREA_ESPIRITUAL("Área Espiritual", 0),
        CASAMENTO("Casamento", 1),
        FAMILIA("Família", 2),
        SAUDE("Saúde", 3),
        TRABALHO("Trabalho", 4),
        VIDA_FINANCEIRA("Vida Financeira", 5),
        VIDA_MINISTERIAL("Vida Ministerial", 6),
        OUTROS("Outros", 7),
    }
}
