/*
 * Runs the sending of reactions as WorkManager background work. Callers build the input with
 * createInputData; doWork decodes the reactions from JSON, calls the use case, and turns the
 * answer into success output or a failure.
 */
package br.com.velrerix.presentation.live.detail

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.journey.JourneyStep
import br.com.velrerix.common.model.Result as DataResult
import com.google.gson.Gson
import journey.SendLiveReactionUseCase
import org.koin.java.KoinJavaComponent

/**
 * Sends a batch of reactions of a live transmission. Its output holds the counts the backend answered (each a
 * ReactionCount as JSON) and, when given, the transmission as it is now (a LiveItem as JSON); it fails when the
 * send fails.
 */
class LiveDetailSendReactionWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Resolved lazily from the global Koin container, because the constructor receives only a
     * context and the work parameters.
     */
    private val sendLiveReactionUseCase: SendLiveReactionUseCase by KoinJavaComponent.inject(SendLiveReactionUseCase::class.java)

    override suspend fun doWork(): Result {
        val gson = Gson()
        // A missing id reads as 0, and that 0 is sent as it is.
        val liveId = inputData.getLong(LIVE_ID_KEY, 0)
        // Missing reactions become an empty list; each string is one JourneyStep as written by
        // createInputData.
        val reactions = inputData.getStringArray(REACTIONS_KEY).orEmpty().map { gson.fromJson(it, JourneyStep::class.java) }

        // An error ends the work with failure rather than retry, so WorkManager does not run it
        // again.
        return when (val result = sendLiveReactionUseCase.execute(liveId, reactions)) {
            is DataResult.Success -> Result.success(
                Data.Builder()
                    .putStringArray(REACTIONS_ARRAY_KEY, result.data.reactions.map(gson::toJson).toTypedArray())
                    .putString(NEW_TRANSMISSION_KEY, result.data.liveItem?.let(gson::toJson))
                    .build()
            )
            is DataResult.Error -> Result.failure()
        }
    }

    /**
     * The same keys name both the input and the output entries, so the code that reads the output
     * must use these exact strings.
     */
    companion object {
        private const val LIVE_ID_KEY = "br.com.velrerix.reactions_live_id_key"
        private const val REACTIONS_KEY = "br.com.velrerix.reactions_key"
        private const val REACTIONS_ARRAY_KEY = "br.com.velrerix.reactions_array_key"
        private const val NEW_TRANSMISSION_KEY = "br.com.velrerix.reactions_new_transmission_key"

        /**
         * Each JourneyStep is stored as a JSON string in a string array, because Data holds only
         * primitives, strings and arrays of them; doWork reverses this with the same Gson mapping.
         */
        fun createInputData(liveId: Long, reactions: List<JourneyStep>): Data {
            val gson = Gson()
            return Data.Builder()
                .putLong(LIVE_ID_KEY, liveId)
                .putStringArray(REACTIONS_KEY, reactions.map(gson::toJson).toTypedArray())
                .build()
        }
    }
}
