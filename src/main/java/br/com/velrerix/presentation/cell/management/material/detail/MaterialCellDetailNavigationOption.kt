/*
 * The states of the material detail screen: idle, back, and a download's progress.
 */
package br.com.velrerix.presentation.cell.management.material.detail

enum class MaterialCellDetailNavigationOption {
    IDLE,
    BACK,
    MATERIAL_DOWNLOAD_PROCESSING,
    MATERIAL_DOWNLOAD_ERROR,
    MATERIAL_DOWNLOAD_PROCESSED,
}
