/*
 * Sends a new donation request to the repository's createDonation and passes back its Result with
 * no mapping or error handling.
 */
package app.usecase

import br.com.velrerix.common.model.Result
import donation.Donation
import donation.DonationRequest
import repository.DonationRepository

class SubmitDonationUseCase(
    private val repository: DonationRepository
) {

    suspend fun execute(request: DonationRequest): Result<Donation> {
        return repository.createDonation(request)
    }
}
