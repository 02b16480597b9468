package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.DonationService
import creditcard.CreditCard2
import repository.ListingRepository
import retrofit2.Response
import java.io.IOException

/**
 * The cards a user keeps for paying: listing them, adding one, and removing the card whose id is
 * given as the page. Each call gives the user's cards after it, or none when it fails.
 */
class ListingRepositoryImpl(private val donationService: DonationService) : ListingRepository {

    override suspend fun fetchItems(receiverId: Long): List<CreditCard2> =
        cards { donationService.getCreditCards(receiverId) }

    override suspend fun updateItem(receiverId: Long, creditCard2: CreditCard2): List<CreditCard2> =
        cards { donationService.addCreditCard(receiverId, creditCard2) }

    override suspend fun fetchItemsPage(receiverId: Long, page: Int): List<CreditCard2> =
        cards { donationService.removeCreditCard(receiverId, page) }

    private suspend fun cards(call: suspend () -> Response<List<CreditCard2>>): List<CreditCard2> = try {
        call().takeIf { it.isSuccessful }?.body().orEmpty()
    } catch (e: IOException) {
        emptyList()
    }
}
