package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (where view models and Retrofit's answers land) until [read] gives a value
 * that [done] accepts, for at most ten seconds.
 */
fun <T> awaitOnMain(read: () -> T?, done: (T) -> Boolean = { true }): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { if (done(it)) return it }
        check(System.currentTimeMillis() < end) { "timed out, last value ${read()}" }
        Thread.sleep(10)
    }
}
