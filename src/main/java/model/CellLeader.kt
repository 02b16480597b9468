package model

import com.google.gson.annotations.SerializedName

/**
 * A leader or auxiliary of a cell.
 */
data class CellLeader(@SerializedName("name") val name: String)
