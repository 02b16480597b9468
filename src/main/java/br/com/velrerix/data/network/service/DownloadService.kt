package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Download endpoints (built in [serviceModule]).
 */
interface DownloadService
