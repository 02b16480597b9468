package br.com.velrerix.presentation.event.model

/**
 * What every event screen model has: the event's id and whether its inscriptions are open.
 */
abstract class EventBaseModel(val id: Int, inscriptionStatus: String?) {

    val inscriptionStatus: EventBaseInscriptionStatus = EventBaseInscriptionStatus.from(inscriptionStatus)

    enum class EventBaseInscriptionStatus {
        OPEN,
        CLOSED;

        companion object {
            /** "open" is OPEN; any other status, or none, is CLOSED. */
            fun from(status: String?) = if (status.equals("open", ignoreCase = true)) OPEN else CLOSED
        }
    }
}
