/*
 * Holds one field's gender and its singular and plural forms.
 */
package app.common.model

data class NomenclatureTable(
    val id: Int,
    val resourceUri: String,
    val field: String,
    val description: String?,
    val gender: String,
    val singular: String,
    val plural: String
)
