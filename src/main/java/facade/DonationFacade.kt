package facade

import app.usecase.GetDonationTypesUseCase
import app.usecase.SubmitDonationUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationType
import donation.Donation
import donation.DonationRequest

/**
 * What the payment screens ask of donations: the types, and sending a donation by pix, billet or
 * card (the request's payment says which).
 */
class DonationFacade(
    private val getDonationTypesUseCase: GetDonationTypesUseCase,
    private val submitDonationUseCase: SubmitDonationUseCase,
) {
    suspend fun getDonationTypes(): Result<List<DonationType>> = getDonationTypesUseCase.execute()

    suspend fun makePixDonation(request: DonationRequest): Result<Donation> = submitDonationUseCase.execute(request)

    suspend fun makeBilletDonation(request: DonationRequest): Result<Donation> = submitDonationUseCase.execute(request)

    suspend fun makeCreditCardDonation(request: DonationRequest): Result<Donation> =
        submitDonationUseCase.execute(request)
}
