package permissions.dispatcher

// Stands in for the PermissionsDispatcher library, which no registry here serves: the members the
// app calls, written on the platform's permission calls.

/** A permission request waiting on the user's answer to its rationale. */
interface PermissionRequest {
    fun proceed()

    fun cancel()
}
