package facade

import creditcard.CreditCard2
import repository.ListingRepository

/** The cards a user keeps for paying; each call gives the user's cards after it. */
class CreditCardFacade(private val repository: ListingRepository) {

    suspend fun getCreditCards(userId: Long): List<CreditCard2> = repository.fetchItems(userId)

    suspend fun addCreditCard(userId: Long, creditCard: CreditCard2): List<CreditCard2> =
        repository.updateItem(userId, creditCard)

    suspend fun removeCreditCard(userId: Long, cardId: Int): List<CreditCard2> =
        repository.fetchItemsPage(userId, cardId)
}
