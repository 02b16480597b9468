/*
 * Resends a donation request through createDonation, the same repository call that the submit and
 * confirm use cases make.
 */
package app.usecase

import br.com.velrerix.common.model.Result
import donation.Donation
import donation.DonationRequest
import repository.DonationRepository

class RetryDonationUseCase(
    private val repository: DonationRepository
) {

    suspend fun execute(request: DonationRequest): Result<Donation> {
        return repository.createDonation(request)
    }
}
