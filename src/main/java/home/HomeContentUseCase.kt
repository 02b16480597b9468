package home

import repository.HomeFeedRepository
import repository.NewsRepository
import repository.PreachRepository

/** Named only by the use case module, which builds it with these three dependencies. */
class HomeContentUseCase(
    private val repository: HomeFeedRepository,
    private val newsRepository: NewsRepository,
    private val preachRepository: PreachRepository,
)
