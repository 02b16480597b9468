package br.com.velrerix.presentation.preach.pages.preach_detail

/**
 * An action of the sermon's detail screen, with the text it carries (read as [data] too).
 */
class PreachCategoryItem(val action: PreachDetailAction, val description: String?) {
    val data get() = description
}
