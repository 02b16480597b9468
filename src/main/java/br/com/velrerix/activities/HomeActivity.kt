package br.com.velrerix.activities

import br.com.velrerix.presentation.base.activity.BaseActivity

/**
 * The home the launcher opens. The home hub, HomeProActivity, whose concrete subclass this is
 * meant to be, is not in the build yet (its tabs, bindings and the login screen are missing), so
 * for now this screen is empty.
 */
class HomeActivity : BaseActivity()
