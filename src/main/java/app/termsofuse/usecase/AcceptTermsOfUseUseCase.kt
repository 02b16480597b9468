package app.termsofuse.usecase

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import kotlinx.coroutines.flow.c_2
import repository.TermsRepository

class AcceptTermsOfUseUseCase(private val repository: TermsRepository) {

    /**
     * The ids go to the repository unchanged, with no filtering of duplicates.
     */
    fun acceptTermsOfUse(listOfId: List<Long>): c_2<AcceptTermsOfUseResponse> =
        repository.acceptTermsOfUse(listOfId = listOfId)
}
