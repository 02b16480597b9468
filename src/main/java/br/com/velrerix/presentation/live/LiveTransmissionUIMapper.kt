package br.com.velrerix.presentation.live

import app.date.LocalDateValue
import app.journey.LiveItem
import app.mapper.Mapper
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.live.home.LiveTransmissionUI
import java.util.Locale

/**
 * A transmission as the screens show it: its day ("05") and short month ("MAR") taken from its date, its small
 * groups by name.
 */
class LiveTransmissionUIMapper : Mapper<LiveItem, LiveTransmissionUI> {

    override fun map(input: LiveItem): LiveTransmissionUI {
        val date = input.date?.let { LocalDateValue(it) }
        return LiveTransmissionUI(
            id = input.id,
            title = input.title.orEmpty(),
            subtitle = input.subtitle.orEmpty(),
            description = input.description.orEmpty(),
            day = date?.format("dd").orEmpty(),
            month = date?.format("MMM")?.replace(".", "")?.uppercase(Locale.getDefault()).orEmpty(),
            smallGroups = input.smallGroups?.map { SmallGroup(null, it, null, null) },
        )
    }
}
