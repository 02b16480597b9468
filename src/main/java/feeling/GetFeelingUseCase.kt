package feeling

import repository.TrackingRepository

class GetFeelingUseCase(private val repository: TrackingRepository) {

    /**
     * How many feelings were sent since the count was last cleared.
     */
    operator fun invoke(): Int = repository.getCount()
}
