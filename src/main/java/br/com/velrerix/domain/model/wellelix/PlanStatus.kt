package br.com.velrerix.domain.model.wellelix

/**
 * Whether a church's plan is in force, as the backend names it.
 */
enum class PlanStatus {
    ACTIVE,
    BLOCKED,
}
