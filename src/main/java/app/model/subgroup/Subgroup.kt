package app.model.subgroup

/**
 * Only the four String? fields may be null; all others are required.
 */
data class Subgroup(
    val id: Long,
    val name: String,
    val appId: String,
    val group: String,
    val bonusUrl: String?,
    val visitorsGroup: String?,
    val masterChurchGroup: String?,
    val totalTertiaryGroups: Int,
    val resourceUri: String,
    val onesignalAppId: String?
)
