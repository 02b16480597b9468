package preach

import kotlinx.coroutines.flow.Flow
import repository.PreachRepository

class GetSoundcloudAccessTokenUseCase(private val repository: PreachRepository) {

    /** The token the sermons' audio streams are fetched with. */
    fun execute(): Flow<String> = repository.observeSoundcloudAccessToken()
}
