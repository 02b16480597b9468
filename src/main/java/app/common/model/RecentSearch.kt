/*
 * Holds a query, type and last-use time; equality is by identity.
 */
package app.common.model

import java.util.Calendar

class RecentSearch(
    val query: String,
    val type: String,
    val lastUseTime: Calendar
)
