/*
 * Wraps a single store URL string used in plan app info.
 */
package app.wellelix

data class PlanInfoApp(
    val playStoreURL: String
)
