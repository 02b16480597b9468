package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Share endpoints (built in [serviceModule]).
 */
interface ShareService
