/*
 * Suspending calls that return credit card lists for a receiver, whether fetched whole, page by
 * page, or after an update.
 */
package repository

import creditcard.CreditCard2

interface ListingRepository {
  suspend fun fetchItems(receiverId: Long): List<CreditCard2>
  /**
   * The update returns the whole list for the receiver, not just the changed card.
   */
  suspend fun updateItem(
    receiverId: Long,
    creditCard2: CreditCard2
  ): List<CreditCard2>

  suspend fun fetchItemsPage(
    receiverId: Long,
    page: Int
  ): List<CreditCard2>
}
