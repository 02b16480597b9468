package br.com.velrerix.data.network.service

/**
 * Retrofit service of the backend's Donation endpoints (built in [serviceModule]).
 */
interface DonationService
