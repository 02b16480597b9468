package notification

import repository.HomeFeedRepository
import repository.UserRepository

/** Named only by the use case module, which builds it with these two dependencies. */
class DeleteNotificationUseCase(private val repository: HomeFeedRepository, private val userRepository: UserRepository)
