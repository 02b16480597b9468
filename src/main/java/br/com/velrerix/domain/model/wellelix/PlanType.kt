package br.com.velrerix.domain.model.wellelix

/**
 * The plan a church (tertiary group) has, as the backend names it.
 */
enum class PlanType {
    PRO,
    STARTER,
}
