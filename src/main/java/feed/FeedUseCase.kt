package feed

import repository.HomeFeedRepository

/** Named only by the use case module, which builds it with this dependency. */
class FeedUseCase(private val repository: HomeFeedRepository)
