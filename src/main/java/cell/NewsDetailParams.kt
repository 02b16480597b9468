package cell

import repository.CellRepository
import repository.NewsRepository

/** Named only by the use case module, which builds it with these two dependencies. */
class NewsDetailParams(private val repository: CellRepository, private val newsRepository: NewsRepository)
