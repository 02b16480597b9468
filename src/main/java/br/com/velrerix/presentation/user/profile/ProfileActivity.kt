package br.com.velrerix.presentation.user.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.AppConfig

/**
 * The signed-in person's profile: photo, name and e-mail as the app keeps them, and the number of
 * unread notifications it is given.
 */
open class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        initToolbar(findViewById(R.id.toolbar))
        setTitle(R.string.profile_title)

        val person = AppConfig.getInstance().currentUser
        val name = findViewById<TextView>(R.id.profile_name)
        if (person == null) {
            name.setText(R.string.profile_not_signed_in)
        } else {
            name.text = person.fullName
                ?: listOfNotNull(person.user?.firstName, person.user?.lastName).joinToString(" ")
            findViewById<TextView>(R.id.profile_email).text = person.user?.email
        }
        Glide.with(this)
            .load(person?.photo)
            .placeholder(R.drawable.img_placeholder_profile)
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.profile_photo))
        findViewById<TextView>(R.id.profile_unread).text =
            getString(R.string.profile_unread_notifications, intent.getIntExtra(EXTRA_UNREAD_COUNT, 0))
    }

    companion object {
        private const val EXTRA_UNREAD_COUNT = "EXTRA_UNREAD_COUNT"

        fun start(activity: Activity, unreadCount: Int) = start(activity, ProfileActivity::class.java, unreadCount)

        /** Opens [profileClass], a profile screen of the church's own, with the unread count. */
        fun start(activity: Activity, profileClass: Class<out ProfileActivity>, unreadCount: Int) {
            activity.startActivity(Intent(activity, profileClass).putExtra(EXTRA_UNREAD_COUNT, unreadCount))
        }
    }
}
