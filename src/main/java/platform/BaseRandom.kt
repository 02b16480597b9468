package platform

import kotlin.random.Random

/**
 * Makes the source of random numbers a part of the app draws from; a subclass may pick another.
 */
open class BaseRandom {

    open fun createRandom(): Random = Random.Default
}
