package br.com.velrerix.domain.model.journey

/**
 * Only an ENABLED stage can be opened; a LOCKED one waits for the stages before it.
 */
enum class JourneyStageStatus {
    COMPLETED,
    ENABLED,
    LOCKED
}
