package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.EventResponse
import app.event.EventTicketInfoField
import resource.Resource

/**
 * A field a ticket's holder fills in, by its [type]. It is valid when it is not required or holds a
 * value: text, a choice, or the address of a file sent.
 */
abstract class EventTicketInfoFieldModel(val fieldType: EventTicketInfoField) {
    val type: EventTicketInfoFieldEnumChoiceModel = EventTicketInfoFieldEnumChoiceModel.from(fieldType.type)
    val label: String get() = fieldType.label

    abstract val value: Any?

    val isValid: Boolean
        get() = !fieldType.required || value.let { it != null && (it !is String || it.isNotBlank()) }

    companion object {
        fun from(field: EventTicketInfoField): EventTicketInfoFieldModel =
            when (EventTicketInfoFieldEnumChoiceModel.from(field.type)) {
                EventTicketInfoFieldEnumChoiceModel.DATE -> EventTicketInfoFieldDateModel(field)
                EventTicketInfoFieldEnumChoiceModel.EMAIL -> EventTicketInfoFieldEmailModel(field)
                EventTicketInfoFieldEnumChoiceModel.PHONE -> EventTicketInfoFieldPhoneModel(field)
                EventTicketInfoFieldEnumChoiceModel.CHOICES -> EventTicketInfoFieldChoicesModel(field)
                EventTicketInfoFieldEnumChoiceModel.IMAGE,
                EventTicketInfoFieldEnumChoiceModel.UPLOAD -> EventTicketInfoFieldFileModel(field)
                else -> EventTicketInfoFieldTextModel(field)
            }
    }
}

enum class EventTicketInfoFieldEnumChoiceModel {
    CPF, DATE, EMAIL, NAME, PHONE, OTHER, RG, TEXT, CHOICES, IMAGE, UPLOAD;

    companion object {
        /** The kind the backend names ("cpf", "date", ...); one not known is OTHER. */
        fun from(type: String?) = values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: OTHER
    }
}

/**
 * A field filled in with text (the layouts write [text]).
 */
abstract class EventTicketInfoFieldInputModel(fieldType: EventTicketInfoField) : EventTicketInfoFieldModel(fieldType) {
    val text: MutableLiveData<String> = MutableLiveData()
    override val value: String? get() = text.value
}

/** A cpf, name, rg, text or other field. Each ticket gets its own [copy]. */
class EventTicketInfoFieldTextModel(fieldType: EventTicketInfoField) : EventTicketInfoFieldInputModel(fieldType) {
    fun copy() = EventTicketInfoFieldTextModel(fieldType)
}

/** A day, as "dd/MM/yyyy". */
class EventTicketInfoFieldDateModel(fieldType: EventTicketInfoField) : EventTicketInfoFieldInputModel(fieldType) {
    fun copy() = EventTicketInfoFieldDateModel(fieldType)
}

class EventTicketInfoFieldEmailModel(fieldType: EventTicketInfoField) : EventTicketInfoFieldInputModel(fieldType) {
    fun copy() = EventTicketInfoFieldEmailModel(fieldType)
}

class EventTicketInfoFieldPhoneModel(fieldType: EventTicketInfoField) : EventTicketInfoFieldInputModel(fieldType) {
    fun copy() = EventTicketInfoFieldPhoneModel(fieldType)
}

/**
 * One of the field's choices; its value is this model once one is chosen.
 */
class EventTicketInfoFieldChoicesModel(fieldType: EventTicketInfoField) : EventTicketInfoFieldModel(fieldType) {
    val choices: List<String> = fieldType.choices.orEmpty()
    var selectedIndex: Int? = null
    val text: String? get() = selectedIndex?.let(choices::getOrNull)
    override val value: Any? get() = if (text != null) this else null

    fun copy() = EventTicketInfoFieldChoicesModel(fieldType)
}

/**
 * A photo or a file, of the [mimeTypes] the event takes, sent to the backend; its value is the
 * address the backend gives it.
 */
class EventTicketInfoFieldFileModel(fieldType: EventTicketInfoField) : EventTicketInfoFieldModel(fieldType) {
    val mimeTypes: Array<String> = fieldType.mimeTypes.orEmpty().toTypedArray()

    private val mutableUploadState = MutableLiveData<Resource<EventTicketInfoFieldFileResponse>>(Resource.empty())
    val uploadState: LiveData<Resource<EventTicketInfoFieldFileResponse>> = mutableUploadState

    var fileState: Resource<EventTicketInfoFieldFileResponse> = Resource.empty()
        set(state) {
            field = state
            mutableUploadState.value = state
        }

    override val value: String? get() = fileState.data?.url

    fun copy() = EventTicketInfoFieldFileModel(fieldType)
}

class EventTicketInfoFieldFileResponse(response: EventResponse) {
    val id: Int = response.id
    val url: String = response.url
}
