package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Nomenclature endpoints (built in [serviceModule]).
 */
interface NomenclatureService
