package br.com.velrerix.domain.model.cell

/**
 * The things of the cell area a church may name its own way; [field] is the nomenclature's field.
 */
enum class CellNomenclature(val field: String) {
    MATERIAL("material"),
    CELL_LEADER("cell_leader"),
    AUXILIARY("auxiliary"),
}
