package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's SmallGroup endpoints (built in [serviceModule]).
 */
interface SmallGroupService
