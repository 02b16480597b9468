package preach

import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.domain.model.preach.PreachCategory
import e6.PreachItem
import filter.Filter
import kotlinx.coroutines.flow.Flow
import paging.CellMaterialsPage
import repository.PreachRepository
import java.util.Calendar
import java.util.Date

class ListPreachSeriesUseCase(private val repository: PreachRepository) {

    /**
     * A page of series and sermons. The filters add their media (audio, text, video), kinds
     * (sermon, series), categories and publishing period (last month, this month or this week,
     * counted from today) to the other arguments.
     */
    operator fun invoke(
        limit: Int,
        offset: Int,
        audios: Boolean?,
        smallGroupIds: List<Int>?,
        isFeatured: Boolean?,
        isPublic: Boolean?,
        isActive: Boolean?,
        search: String?,
        videos: Boolean,
        categoryIds: List<Int>?,
        filters: List<Filter<Any>>,
    ): Flow<CellMaterialsPage<PreachItem>> {
        val types = filters.map { it.type }
        fun has(type: FilterType) = if (type in types) true else null
        val categories = categoryIds.orEmpty() + filters.filter { it.type == FilterType.CATEGORY }
            .mapNotNull { (it.value as? PreachCategory)?.id }
        val (from, to) = period(types)
        return repository.searchPreaches(
            limit,
            offset,
            if (audios == true) true else has(FilterType.AUDIO),
            smallGroupIds,
            isFeatured,
            isPublic,
            isActive,
            search,
            if (videos) true else has(FilterType.VIDEO),
            categories.ifEmpty { null },
            has(FilterType.TEXT),
            has(FilterType.PREACH),
            has(FilterType.PREACH_SERIES),
            null,
            from,
            to,
            null,
            null,
        )
    }

    /** The first and last day of the period a date filter picks; none for any date. */
    private fun period(types: List<FilterType>): Pair<Date?, Date?> {
        val day = Calendar.getInstance()
        return when {
            FilterType.LAST_MONTH in types -> {
                day.set(Calendar.DAY_OF_MONTH, 1)
                day.add(Calendar.DAY_OF_MONTH, -1)
                val last = day.time
                day.set(Calendar.DAY_OF_MONTH, 1)
                day.time to last
            }
            FilterType.THIS_MONTH in types -> {
                day.set(Calendar.DAY_OF_MONTH, 1)
                day.time to null
            }
            FilterType.THIS_WEEK in types -> {
                day.set(Calendar.DAY_OF_WEEK, day.firstDayOfWeek)
                day.time to null
            }
            else -> null to null
        }
    }
}
