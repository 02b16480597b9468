package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's General endpoints (built in [serviceModule]).
 */
interface GeneralService
