package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Event endpoints (built in [serviceModule]).
 */
interface EventService
