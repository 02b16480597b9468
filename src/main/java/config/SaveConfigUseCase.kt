package config

import br.com.velrerix.common.model.Result

/**
 * Fetches the backend's settings and keeps them in [AppConfig], where the screens read them; on a
 * failure the settings kept before stay.
 */
class SaveConfigUseCase(private val getConfigUseCase: GetConfigUseCase) {

    suspend operator fun invoke(): Result<Settings> = getConfigUseCase().also {
        if (it is Result.Success) AppConfig.getInstance().setConfiguration(it.data)
    }
}
