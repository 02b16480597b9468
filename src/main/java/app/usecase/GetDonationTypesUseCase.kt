/*
 * Fetches the list of donation types from the repository as a Result, suspending until the
 * repository call completes.
 */
package app.usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationType
import repository.DonationRepository

class GetDonationTypesUseCase(
    private val repository: DonationRepository
) {

    suspend fun execute(): Result<List<DonationType>> {
        return repository.getDonationTypes()
    }
}
