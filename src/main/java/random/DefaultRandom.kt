package random

import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * Random numbers from the platform's java.util.Random.
 */
class DefaultRandom : Random() {

    private val source = java.util.Random().asKotlinRandom()

    override fun nextBits(bitCount: Int): Int = source.nextBits(bitCount)
}
