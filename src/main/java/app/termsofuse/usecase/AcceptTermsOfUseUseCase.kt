/*
 * Sends the given terms-of-use IDs to the repository to be accepted and returns its flow of
 * possibly null responses unchanged.
 */
package app.termsofuse.usecase

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import kotlinx.coroutines.flow.Flow
import repository.TermsRepository

class AcceptTermsOfUseUseCase(private val repository: TermsRepository) {

    fun acceptTermsOfUse(listOfId: List<Long>): Flow<AcceptTermsOfUseResponse?> =
        repository.acceptTermsOfUse(termsOfUseIds = listOfId)
}
