package app.model.search

import br.com.velrerix.domain.model.search.SearchType
import java.util.Calendar

/**
 * A search made: its text, where it was made and when it was last used.
 */
data class SearchHistory(
    val query: String,
    val type: SearchType,
    val lastUseTime: Calendar = Calendar.getInstance(),
)
