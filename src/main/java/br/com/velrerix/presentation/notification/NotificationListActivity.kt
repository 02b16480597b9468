package br.com.velrerix.presentation.notification

import br.com.velrerix.presentation.base.activity.BaseActivity

/**
 * The notifications screen. The menu adapter only names it (to show the unread count on its row);
 * nothing opens it.
 */
class NotificationListActivity : BaseActivity()
