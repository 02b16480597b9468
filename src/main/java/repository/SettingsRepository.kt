/*
 * Saves settings sent as a RequestPrayer and reports success as a Boolean inside a Result.
 */
package repository

import app.prayer.request.RequestPrayer
import br.com.velrerix.common.model.Result

interface SettingsRepository {

    suspend fun saveSettings(data: RequestPrayer): Result<Boolean>
}
