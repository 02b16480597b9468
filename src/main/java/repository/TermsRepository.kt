/*
 * Streams terms of use, either filtered or not, and sends acceptance of the given term ids.
 */
package repository

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import kotlinx.coroutines.flow.Flow

interface TermsRepository {

    fun observeTermsOfUse(filtered: Boolean): Flow<List<TermsOfUse>>

    /**
     * Acceptance is returned as a Flow whose response may be null, so callers must handle a null
     * emission.
     */
    fun acceptTermsOfUse(termsOfUseIds: List<Long>): Flow<AcceptTermsOfUseResponse?>
}
