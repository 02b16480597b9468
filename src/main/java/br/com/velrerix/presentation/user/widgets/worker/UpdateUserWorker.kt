/*
 * Background job that runs the user update use case and passes each emitted result to
 * SaveUserCollector, so successful results replace the stored user. The flow is collected to
 * completion before the job returns.
 */
package br.com.velrerix.presentation.user.widgets.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import org.koin.java.KoinJavaComponent

class UpdateUserWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Resolved lazily from Koin on first access inside doWork.
     */
    private val updateUserUseCase: UpdateUserUseCase by KoinJavaComponent.inject(UpdateUserUseCase::class.java)

    override suspend fun doWork(): Result = coroutineScope {
        updateUserUseCase()
            // Errors are ignored; the worker always reports success.
            .catch { }
            .collect(SaveUserCollector)

        Result.success()
    }
}
