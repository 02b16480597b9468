package br.com.velrerix.presentation.base.activity

/**
 * A web page screen. The menus only name it (the share row's class, which the share action handles
 * first); nothing opens it.
 */
class SimpleWebViewActivity : BaseActivity()
