package app.event

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import com.google.gson.annotations.SerializedName

/**
 * A kind of ticket an event sells: its price, its day, the most one purchase may take and the small
 * groups it is meant for.
 */
data class TicketType(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: Money,
    @SerializedName("date") val date: String?,
    @SerializedName("max_quantity") val maxQuantity: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("small_groups") val smallGroups: List<SmallGroup>?,
)

/**
 * A field each ticket's holder fills in when buying (its [type] is "cpf", "date", "email", "name",
 * "phone", "other", "rg", "text", "choices", "image" or "upload").
 */
data class EventTicketInfoField(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("label") val label: String,
    @SerializedName("required") val required: Boolean,
    @SerializedName("choices") val choices: List<String>?,
    @SerializedName("mime_types") val mimeTypes: List<String>?,
)
