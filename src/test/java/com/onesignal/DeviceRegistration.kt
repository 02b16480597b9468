package com.onesignal

/** What OneSignal does once its server has registered this device (that server can't be had here): keeps its player id. */
fun registerDevice(playerId: String) = OneSignal.updateUserIdDependents(playerId)
