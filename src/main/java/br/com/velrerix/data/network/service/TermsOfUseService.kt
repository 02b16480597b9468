package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's TermsOfUse endpoints (built in [serviceModule]).
 */
interface TermsOfUseService
