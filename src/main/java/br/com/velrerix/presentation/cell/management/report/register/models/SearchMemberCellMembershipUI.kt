package br.com.velrerix.presentation.cell.management.report.register.models

import br.com.velrerix.domain.model.cell.Membership

/**
 * A church member in the member search; [onClick] adds them to the cell.
 */
class SearchMemberCellMembershipUI(
    val membership: Membership,
    val onClick: (SearchMemberCellMembershipUI) -> Unit,
)
