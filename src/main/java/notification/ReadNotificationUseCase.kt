package notification

import repository.HomeFeedRepository

/** Named only by the use case module, which builds it with this dependency. */
class ReadNotificationUseCase(private val repository: HomeFeedRepository)
