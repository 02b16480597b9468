package br.com.velrerix.domain.model.nomeclature

/**
 * The church's own word for a thing of the app ([field], e.g. "cell" or "material"): its singular
 * and plural, and its grammatical [gender] ("m" or "f").
 */
data class Nomenclature(
    val id: Int,
    val resourceUri: String,
    val field: String,
    val description: String?,
    val gender: String,
    val singular: String,
    val plural: String,
    val updatedAt: String?,
)
