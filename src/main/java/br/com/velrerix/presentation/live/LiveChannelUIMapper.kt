package br.com.velrerix.presentation.live

import app.mapper.Mapper
import app.journey.LiveItem
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.live.home.LiveTransmissionUI
import app.mapper.ListMapper
import streaming.LiveChannel

/**
 * Channels as the screens show them: the type "streaming" plays in the app's own player, "youtube" in the YouTube
 * player, any other in none; the transmission goes through [transmissionMapper].
 */
class LiveChannelUIMapper(
    private val transmissionMapper: Mapper<LiveItem, LiveTransmissionUI>,
) : ListMapper<LiveChannel, LiveChannelUI> {

    override fun map(input: List<LiveChannel>): List<LiveChannelUI> = input.map { channel ->
        LiveChannelUI(
            id = channel.id,
            title = channel.title,
            description = channel.description,
            url = channel.url,
            type = when (channel.type?.lowercase()) {
                "streaming" -> ChannelType.STEAMING
                "youtube" -> ChannelType.YOUTUBE
                else -> null
            },
            isLive = channel.isLive,
            transmission = channel.transmission?.let(transmissionMapper::map),
            shareText = channel.shareText,
            link = channel.link,
            smallGroups = channel.smallGroups?.map { SmallGroup(null, it, null, null) },
        )
    }
}
