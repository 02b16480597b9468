/*
 * Builds a MeetingDetail from a meeting response by copying most fields. The schedule is wrapped
 * in a LocalDateValue inside a MeetingSchedule, the material in a MeetingMaterial, and the
 * offering is turned into Money.
 */
package app.mapper.response

import app.date.LocalDateValue
import app.mapper.Mapper
import br.com.velrerix.data.network.model.cell.MeetingResponse
import br.com.velrerix.domain.model.currency.Money
import model.MeetingDetail
import model.MeetingMaterial
import model.MeetingSchedule

/**
 * A meeting without an offering has an offering of zero in the default currency.
 */
class MeetingResponseMapper : Mapper<MeetingResponse, MeetingDetail> {

    override fun map(input: MeetingResponse): MeetingDetail {
        // A null description becomes empty text, and a missing material stays null. An offering
        // that is present keeps its amount, with its currency looked up through Money.currencyOf.
        return MeetingDetail(
            id = input.id,
            schedule = MeetingSchedule(LocalDateValue(input.schedule)),
            isRegistered = input.isRegistered,
            isPending = input.isPending,
            status = input.status,
            participants = input.participants,
            visitors = input.visitors,
            material = input.material?.let { MeetingMaterial(it.name, it.logo, it.url, it.format) },
            description = input.description.orEmpty(),
            name = input.name,
            observation = input.observation,
            offering = input.offering?.let { Money(it.amount, Money.currencyOf(it.currency)) }
                ?: Money(0, Money.defaultCurrency()),
            code = input.code,
        )
    }
}
