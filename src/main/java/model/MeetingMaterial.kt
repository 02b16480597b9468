package model

/**
 * The material a meeting used: its [url] is the material's resource address.
 */
data class MeetingMaterial(
    val name: String,
    val logo: String?,
    val url: String?,
    val format: String?,
)
