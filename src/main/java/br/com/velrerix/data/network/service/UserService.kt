package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's User endpoints (built in [serviceModule]).
 */
interface UserService
