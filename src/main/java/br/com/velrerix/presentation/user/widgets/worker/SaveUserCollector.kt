/*
 * Saves the user from each successful update result into the app config singleton; any other
 * result kind is silently dropped.
 */
package br.com.velrerix.presentation.user.widgets.worker

import br.com.velrerix.models.BasicUserPerson
import config.AppConfig
import kotlinx.coroutines.flow.FlowCollector

object SaveUserCollector :
    FlowCollector<br.com.velrerix.common.model.Result<BasicUserPerson>> {
    override suspend fun emit(value: br.com.velrerix.common.model.Result<BasicUserPerson>) {
        if (value is br.com.velrerix.common.model.Result.Success) {
            AppConfig.getInstance().setUser(value.data)
        }
    }
}
