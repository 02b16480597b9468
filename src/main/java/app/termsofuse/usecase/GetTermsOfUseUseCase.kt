/*
 * Returns the repository's flow of terms-of-use lists, passing the forceRefresh flag through with
 * no extra logic.
 */
package app.termsofuse.usecase

import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import kotlinx.coroutines.flow.Flow
import repository.TermsRepository

class GetTermsOfUseUseCase(private val repository: TermsRepository) {

    fun fetchTermsOfUse(forceRefresh: Boolean): Flow<List<TermsOfUse>> {
        return repository.observeTermsOfUse(forceRefresh)
    }
}
