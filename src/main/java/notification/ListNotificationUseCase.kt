package notification

import repository.HomeFeedRepository

/** Named only by the use case module, which builds it with this dependency. */
class ListNotificationUseCase(private val repository: HomeFeedRepository)
