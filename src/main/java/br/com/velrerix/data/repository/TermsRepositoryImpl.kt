package br.com.velrerix.data.repository

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import br.com.velrerix.data.network.service.TermsOfUseService
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.TermsRepository
import retrofit2.HttpException

class TermsRepositoryImpl(private val termsOfUseService: TermsOfUseService) : TermsRepository {

    /**
     * One list when the backend answers; nothing when it cannot be reached or fails, so the
     * terms are asked for again on the next start.
     */
    override fun observeTermsOfUse(filtered: Boolean): Flow<List<TermsOfUse>> = flow {
        val response = termsOfUseService.getTermsOfUse(filtered)
        if (response.isSuccessful) emit(response.body()?.objects.orEmpty())
    }.catch { }

    /**
     * A refusal of the backend reaches the collector as an [HttpException].
     */
    override fun acceptTermsOfUse(termsOfUseIds: List<Long>): Flow<AcceptTermsOfUseResponse?> = flow {
        val response = termsOfUseService.acceptTermsOfUse(termsOfUseIds)
        if (!response.isSuccessful) throw HttpException(response)
        emit(response.body())
    }
}
