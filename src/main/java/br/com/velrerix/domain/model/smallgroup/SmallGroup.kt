package br.com.velrerix.domain.model.smallgroup

import java.io.Serializable

/**
 * A small group (cell) of the church; contents may be exclusive to some of them. Serializable, as
 * screens pass lists of them in parcels.
 */
data class SmallGroup(
    val id: Int?,
    val name: String,
    val resourceUri: String?,
    val image: String?,
) : Serializable
