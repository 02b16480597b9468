package app.mapper.response

import app.mapper.Mapper
import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.model.preach.PreachResponse
import br.com.velrerix.domain.model.preach.Preach
import homemodel.Home

/**
 * A list the answer leaves out is empty (the radios stay null), a missing user may not donate
 * and missing notifications count none.
 */
class HomeResponseMapper(private val preachMapper: Mapper<PreachResponse, Preach>) : Mapper<HomeResponse, Home> {

    override fun map(input: HomeResponse): Home {
        return Home(
            user = input.user ?: Home.User(false),
            preach = input.preach?.let(preachMapper::map),
            preaches = input.preaches.orEmpty().map(preachMapper::map),
            banners = input.banners.orEmpty(),
            news = input.news.orEmpty(),
            radios = input.radios,
            notifications = input.notifications ?: Home.Notifications(0),
        )
    }
}
