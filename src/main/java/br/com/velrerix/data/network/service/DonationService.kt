package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.BaseLightListResponse
import br.com.velrerix.domain.model.donation.DonationType
import creditcard.CreditCard2
import donation.Donation
import donation.DonationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the backend's Donation endpoints (built in [serviceModule]): the donation
 * types, sending a donation, and the cards a user keeps for paying (each call answers with the
 * user's cards after it).
 */
interface DonationService {

    @GET("api/v1/donation_type/")
    suspend fun getDonationTypes(): Response<BaseLightListResponse<DonationType>>

    /** The person's donations, those of a [status] ("pending", "paid") when one is given. */
    @GET("api/v1/donation/")
    suspend fun getDonations(@Query("status") status: String?): Response<BaseLightListResponse<Donation>>

    @POST("api/v1/donation/")
    suspend fun createDonation(@Body request: DonationRequest): Response<Donation>

    @GET("api/v1/user/{user}/credit_card/")
    suspend fun getCreditCards(@Path("user") userId: Long): Response<List<CreditCard2>>

    @POST("api/v1/user/{user}/credit_card/")
    suspend fun addCreditCard(@Path("user") userId: Long, @Body card: CreditCard2): Response<List<CreditCard2>>

    @DELETE("api/v1/user/{user}/credit_card/{id}/")
    suspend fun removeCreditCard(@Path("user") userId: Long, @Path("id") cardId: Int): Response<List<CreditCard2>>
}
