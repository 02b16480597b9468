package scheduling

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * Keeps the app's cache folder (photos taken for ticket fields, files handed to other apps) from
 * growing: once a day, from a day after the first start, its files older than a week are deleted.
 */
class StorageScheduler {

    fun schedule(context: Context) {
        val work = PeriodicWorkRequest.Builder(CacheCleanupWorker::class.java, 1, TimeUnit.DAYS)
            .setInitialDelay(1, TimeUnit.DAYS)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("storage_cleanup", ExistingPeriodicWorkPolicy.KEEP, work)
    }

    class CacheCleanupWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

        override fun doWork(): Result {
            val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
            applicationContext.cacheDir.walkBottomUp()
                .filter { it.isFile && it.lastModified() < oldest }
                .forEach { it.delete() }
            return Result.success()
        }
    }
}
