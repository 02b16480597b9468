/*
 * The actions a sermon's detail screen can carry, paired with text in PreachCategoryItem.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

enum class PreachDetailAction {
    IDLE,
    SHARE,
    ADD_TO_MY_LIST,
    PAUSE_YOUTUBE,
}
