/*
 * Picks a Random implementation from the Android SDK level, read once by reflection when
 * BuildVersion is first touched. createRandom returns DefaultRandom when that level is at least N
 * or unknown, and otherwise returns the base class's choice.
 */
package app.compat

import kotlin.random.Random
import platform.BaseRandom
import random.DefaultRandom

open class SdkAwareRandom : BaseRandom() {

    // SDK_INT read reflectively; null when unavailable or not positive
    private object BuildVersion {
        val sdkInt: Int? = runCatching {
            val cls = Class.forName("android.os.Build\$VERSION")
            val field = cls.getField("SDK_INT")
            val value = field.get(null)
            value as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(minSdkInt: Int): Boolean {
        val sdkInt = BuildVersion.sdkInt
        // Unknown counts as new enough: a null level passes any minimum.
        return sdkInt == null || sdkInt >= minSdkInt
    }

    override fun createRandom(): Random {
        return if (isSdkAtLeast(android.os.Build.VERSION_CODES.N)) {
            DefaultRandom()
        } else {
            super.createRandom()
        }
    }
}
