/*
 * Runs under WorkManager: a caller builds its input with createInputData, and doWork reads the
 * same keys back. It then hands the sermon id, both times and the media name to
 * UpdatePreachPlayUseCase, and it turns the call's result into the work's outcome.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import br.com.velrerix.common.model.Result as CallResult
import org.koin.java.KoinJavaComponent
import preachusecase.UpdatePreachPlayUseCase

/**
 * Sends where the user stopped in a sermon's media, so the next visit picks up from there.
 */
class PreachSendPlayWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * The use case is taken lazily from Koin, since WorkManager builds the worker with only these
     * two arguments.
     */
    private val updatePreachPlayUseCase: UpdatePreachPlayUseCase by KoinJavaComponent.inject(UpdatePreachPlayUseCase::class.java)

    override suspend fun doWork(): Result {
        // Missing keys read as 0, and missing media as an empty string, so the call is made even
        // on incomplete input.
        val sent = updatePreachPlayUseCase.execute(
            inputData.getInt(PREACH_ID, 0),
            inputData.getInt(TOTAL_TIME, 0),
            inputData.getInt(CURRENT_TIME, 0),
            inputData.getString(MEDIA).orEmpty(),
        )
        // Any result other than Success ends the work as failed, which WorkManager does not retry.
        return if (sent is CallResult.Success) Result.success() else Result.failure()
    }

    /**
     * These keys tie createInputData to doWork; renaming one on only one side makes the value read
     * as its default.
     */
    companion object {
        private const val PREACH_ID = "preach_id"
        private const val TOTAL_TIME = "total_time"
        private const val CURRENT_TIME = "current_time"
        private const val MEDIA = "media"

        /** Times in milliseconds; media is a PreachPlayMedia name. */
        fun createInputData(preachId: Int, totalTime: Int, currentTime: Int, media: String): Data =
            Data.Builder()
                .putInt(PREACH_ID, preachId)
                .putInt(TOTAL_TIME, totalTime)
                .putInt(CURRENT_TIME, currentTime)
                .putString(MEDIA, media)
                .build()
    }
}
