package br.com.velrerix.domain.usecase.subgroup

import app.model.subgroup.Subgroup
import br.com.velrerix.common.model.Result
import repository.LookupRepository

/**
 * The subgroup (region of churches) that serves the app of that code, e.g. its application id.
 */
class GetSubgroupByCodeUseCase(private val repository: LookupRepository) {

    suspend operator fun invoke(code: String): Result<Subgroup> = repository.fetchLookup(code)
}
