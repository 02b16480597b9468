package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Feeling endpoints (built in [serviceModule]).
 */
interface FeelingService
