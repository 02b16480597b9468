package br.com.velrerix.presentation.cell.management

/**
 * Where the cell dashboard leads for a cell.
 */
enum class CellManagementNavigate {
    MATERIALS,
    MATERIAL_DETAIL,
    REPORTS,
    REPORTS_PENDING,
}
