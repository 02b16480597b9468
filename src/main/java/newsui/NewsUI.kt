package newsui

/**
 * A news item as the home lists it: its cover, the page it opens, the date it stops showing and
 * the names of the small groups it is for.
 */
data class NewsUI(
    val id: Int?,
    val title: String?,
    val imageUrl: String?,
    val url: String?,
    val expirationDate: String?,
    val smallGroups: List<String>?,
)
