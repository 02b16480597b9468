package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Preach endpoints (built in [serviceModule]).
 */
interface PreachService
