/*
 * Holds a lighter search result: id, name, address, active flag, URI.
 */
package app.wellelix

data class WelleLixSearch(
    val id: Long,
    val name: String,
    val address: String,
    val isActive: Boolean,
    val resourceURI: String
)
