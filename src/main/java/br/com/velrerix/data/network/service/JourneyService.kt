package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Journey endpoints (built in [serviceModule]).
 */
interface JourneyService
