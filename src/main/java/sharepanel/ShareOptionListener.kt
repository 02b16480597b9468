/*
 * How the share panel reports a picked app or copy-text press.
 */
package sharepanel

import br.com.velrerix.presentation.share.model.ShareOption

interface ShareOptionListener {
    fun onOptionSelected(option: ShareOption)
    fun onCopyTextSelected()
}
