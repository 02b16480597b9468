package mapper

/**
 * Maps a list item by item, keeping the order. Its implementations share this generic type, so each is bound in
 * Koin under its own class.
 */
interface DonationPaymentOptionsMapper<I, O> {

    fun map(input: List<I>): List<O>

    fun mapList(input: List<I>): List<O> = map(input)
}
