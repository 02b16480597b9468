package scheduling

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import config.SaveConfigUseCase
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

/**
 * Keeps the backend's settings that the app's preferences hold (AppConfig) current: once a day,
 * from a day after the first start (the launcher fetched them then), with a network, they are
 * fetched again.
 */
class PreferencesScheduler {

    fun schedule(context: Context) {
        val work = PeriodicWorkRequest.Builder(SettingsRefreshWorker::class.java, 1, TimeUnit.DAYS)
            .setInitialDelay(1, TimeUnit.DAYS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("settings_refresh", ExistingPeriodicWorkPolicy.KEEP, work)
    }

    class SettingsRefreshWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

        private val saveConfigUseCase: SaveConfigUseCase by KoinJavaComponent.inject(SaveConfigUseCase::class.java)

        /** A failure keeps the settings held before; the next day's run tries again. */
        override suspend fun doWork(): Result {
            saveConfigUseCase()
            return Result.success()
        }
    }
}
