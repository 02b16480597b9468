package br.com.velrerix.domain.usecase.event

import app.event.Event
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import config.AppConfig
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Date
import paging.CellMaterialsPage
import repository.EventRepository

/**
 * The events of the chosen church that pass the filters, a page at a time. A date filter narrows
 * the start date to a day, week (from Sunday) or month: TODAY, THIS_WEEK, THIS_MONTH, NEXT_MONTH,
 * DATE (the day in the filter's name, "dd/MM/yyyy") and FROM_MONTH (from the month in the
 * filter's id on: 0 is January of this year, 12 and on the months of the next). NEXT keeps the
 * events not over yet; the others ask for paid or free events, open inscriptions, highlights,
 * agenda events and categories (any of those given).
 */
class ListEventUseCase(private val repository: EventRepository) {

    suspend fun execute(limit: Long, offset: Long, filters: List<EventFilter>): Result<CellMaterialsPage<Event>> {
        val today = LocalDate.now()
        var startBegin: LocalDateTime? = null
        var startEnd: LocalDateTime? = null
        var endBegin: LocalDateTime? = null
        var isPaid: Boolean? = null
        var isOpen: Boolean? = null
        var showOnFeed: Boolean? = null
        var isVisible: Boolean? = null
        val categories = mutableListOf<Int>()
        fun days(first: LocalDate, last: LocalDate) {
            startBegin = first.atStartOfDay()
            startEnd = last.atTime(LocalTime.MAX)
        }

        for (filter in filters) when (filter.type) {
            EventFilterType.TODAY -> days(today, today)
            EventFilterType.THIS_WEEK -> today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).let {
                days(it, it.plusDays(6))
            }
            EventFilterType.THIS_MONTH -> days(today.withDayOfMonth(1), today.with(TemporalAdjusters.lastDayOfMonth()))
            EventFilterType.NEXT_MONTH -> today.plusMonths(1).let {
                days(it.withDayOfMonth(1), it.with(TemporalAdjusters.lastDayOfMonth()))
            }
            EventFilterType.DATE -> runCatching { LocalDate.parse(filter.name, DateTimeFormatter.ofPattern("dd/MM/yyyy")) }
                .getOrNull()?.let { days(it, it) }
            EventFilterType.FROM_MONTH -> (filter.id ?: 0).let {
                startBegin = LocalDate.of(today.year + it / 12, it % 12 + 1, 1).atStartOfDay()
                startEnd = null
            }
            EventFilterType.NEXT -> endBegin = LocalDateTime.now()
            EventFilterType.PAY_TO_PARTICIPATE -> isPaid = true
            EventFilterType.FREE_TO_PARTICIPATE -> isPaid = false
            EventFilterType.WITH_SUBSCRIPTION -> isOpen = true
            EventFilterType.HIGHLIGHTED -> showOnFeed = true
            EventFilterType.AGENDA_ENABLED -> isVisible = true
            EventFilterType.CATEGORY -> filter.id?.let(categories::add)
            else -> Unit
        }

        return repository.searchEvents(
            groupId = AppConfig.getInstance().church?.id?.toInt() ?: 0,
            filterType = (filters.firstOrNull()?.type ?: EventFilterType.ALL).ordinal,
            filterIsRegistered = null,
            filterIsOpen = isOpen,
            filterIsPaid = isPaid,
            startDateBegin = startBegin?.toDate(),
            startDateEnd = startEnd?.toDate(),
            endDateBegin = endBegin?.toDate(),
            endDateEnd = null,
            withoutActivity = null,
            withoutSubgroup = null,
            categories = categories,
            filterSendEmail = null,
            filterShowOnFeed = showOnFeed,
            filterIsVisible = isVisible,
            updatedAfter = null,
            isDeleted = null,
            randomize = null,
            sortable = null,
            cursor = "limit=$limit&offset=$offset"
        )
    }

    private fun LocalDateTime.toDate(): Date = Date.from(atZone(ZoneId.systemDefault()).toInstant())
}
