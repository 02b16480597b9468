package amountlimits

/** The amounts a payment by billet may take. */
class BilletLimits : AmountLimits(MINIMUM, MAXIMUM) {

    companion object {
        private const val MINIMUM = 10.0
        private const val MAXIMUM = 1E6

        fun minimumAmount(): Double = MINIMUM
    }
}
