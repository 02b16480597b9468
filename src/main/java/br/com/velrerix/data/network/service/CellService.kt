package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Cell endpoints (built in [serviceModule]).
 */
interface CellService
