package preachusecase

import app.preach.PreachNote
import br.com.velrerix.common.model.Result
import repository.PreachRepository

class UpdatePreachPlayUseCase(private val repository: PreachRepository) {

    /** Keeps where the user stopped: [currentTime] of [totalTime] milliseconds of the [media]. */
    suspend fun execute(preachId: Int, totalTime: Int, currentTime: Int, media: String): Result<Unit> =
        repository.updatePreachNote(preachId, PreachNote(totalTime, currentTime, media))
}
