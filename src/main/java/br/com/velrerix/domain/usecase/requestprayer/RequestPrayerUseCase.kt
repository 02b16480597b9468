package br.com.velrerix.domain.usecase.requestprayer

import app.prayer.request.RequestPrayer
import br.com.velrerix.common.model.Result
import config.AppConfig
import repository.SettingsRepository

/**
 * Sends the signed-in person's prayer request: its [description], the index of its category ([requestType]) and
 * whether they may be reached on WhatsApp. The live's form and the home's prayer request both send through it.
 */
class RequestPrayerUseCase(private val repository: SettingsRepository) {

    suspend fun execute(description: String, requestType: Int?, hasWhatsapp: Boolean?): Result<Boolean> =
        repository.saveSettings(
            RequestPrayer(
                user = AppConfig.getInstance().getUser()?.resourceUri.orEmpty(),
                description = description,
                requestType = requestType.toString(),
                hasWhatsapp = hasWhatsapp,
            )
        )
}
