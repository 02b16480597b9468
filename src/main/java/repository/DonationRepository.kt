/*
 * Lists the available donation types and creates a donation from a request, returning the created
 * Donation inside a Result.
 */
package repository

import donation.Donation
import donation.DonationRequest
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationType

interface DonationRepository {
  suspend fun getDonationTypes(): Result<List<DonationType>>
  suspend fun createDonation(donationRequest: DonationRequest): Result<Donation>
}
