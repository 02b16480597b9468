package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.donation.DonationType
import com.google.gson.JsonParser
import donation.Donation
import donation.DonationRequest
import repository.DonationRepository
import retrofit2.Response

/**
 * The donation types and sending a donation. A refusal is an HTTP error with its status and the
 * backend's message (e.g. a card the operator did not approve).
 */
class DonationRepositoryImpl(private val donationService: DonationService) : DonationRepository {

    override suspend fun getDonationTypes(): Result<List<DonationType>> = safeApiCall {
        val response = donationService.getDonationTypes()
        val body = response.body()
        if (response.isSuccessful && body != null) Result.Success(body.objects) else httpError(response)
    }

    override suspend fun createDonation(donationRequest: DonationRequest): Result<Donation> = safeApiCall {
        val response = donationService.createDonation(donationRequest)
        val body = response.body()
        if (response.isSuccessful && body != null) Result.Success(body) else httpError(response)
    }

    /** The error answer's {"message": ...}, when it has one. */
    private fun httpError(response: Response<*>): Result.Error {
        val message = runCatching {
            JsonParser.parseString(response.errorBody()?.string()).asJsonObject.get("message").asString
        }.getOrNull()
        return Result.Error(Result.Error.Type.HTTP, message, response.code())
    }
}
