package amountlimits

/** The amounts a payment by card or pix may take (the same as by billet). */
class CardLimits : AmountLimits(MINIMUM, MAXIMUM) {

    companion object {
        private const val MINIMUM = 10.0
        private const val MAXIMUM = 1E6

        fun minimumAmount(): Double = MINIMUM
    }
}
