package br.com.velrerix.presentation.cell.management.dashboard

/**
 * A cell as its dashboard card shows it. [materialHint] is the resource address of the current
 * material, [statusMaterialHint] the text about it.
 */
data class DashboardCellUI(
    val id: Long,
    val name: String,
    val alias: String?,
    val churchId: Long,
    val dayOfWeek: String,
    val totalReportsMissing: Int,
    val statusMissingReports: String,
    val statusReports: String,
    val leaders: String?,
    val auxiliaries: String?,
    val hasMaterial: Boolean,
    val statusMaterialHint: String,
    val materialHint: String?,
    val materialName: String,
    val materialsName: String,
)
