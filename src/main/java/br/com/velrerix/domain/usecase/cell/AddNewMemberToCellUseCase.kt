package br.com.velrerix.domain.usecase.cell

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import repository.CellRepository

/**
 * Registers a person new to the church and adds them to the cell as status "participant" or
 * "visitor"; birthDate is "yyyy-MM-dd", photo a data URI.
 */
class AddNewMemberToCellUseCase(private val repository: CellRepository) {

    suspend fun execute(
        cellId: Long,
        status: String,
        name: String,
        birthDate: String?,
        email: String,
        cellphone: String,
        isPhoneAccepted: Boolean,
        photo: String?,
    ): Result<CellMember> = repository.addNewMember(cellId, status, name, birthDate, email, cellphone, isPhoneAccepted, photo)
}
