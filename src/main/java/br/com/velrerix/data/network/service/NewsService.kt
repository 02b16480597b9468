package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's News endpoints (built in [serviceModule]).
 */
interface NewsService
