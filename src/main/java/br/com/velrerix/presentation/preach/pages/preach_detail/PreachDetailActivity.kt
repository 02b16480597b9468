/*
 * Hosts one PreachDetailFragment for a preach whose id comes from the launching URI's "id" query
 * parameter, or otherwise from the int extra that Launcher.start writes. Activity results are
 * passed on to every attached fragment. On back, the fragment's progress percent is returned to
 * the caller as the result.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.databinding.PreachDetailComponent
import viewbinding.viewBinding

class PreachDetailActivity : BaseActivity() {
    private val binding by viewBinding<PreachDetailComponent>(R.layout.preach_detail_activity)

    /**
     * Set by addFragment or, after recreation, by looking up the restored fragment; stays null if
     * that lookup finds none.
     */
    private var fragment: PreachDetailFragment? = null

    private fun addFragment() {
        val preachId = readPreachId()
            ?: intent.getIntExtra("br.com.velrerix.presentation.preach.pages.preach_detail.preach_id", 0)
        fragment = PreachDetailFragment.newInstance(preachId)
        // commitNow attaches the fragment synchronously, so it is in place before onCreate
        // returns.
        supportFragmentManager.beginTransaction().add(R.id.preach_detail_fragment, fragment!!).commitNow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        // Updating first means the percent read below comes after the fragment's update; with no
        // fragment held, the extra is put as null.
        fragment?.updateProgress()
        returnIntent.putExtra(
            "br.com.velrerix.presentation.preach.pages.preach_detail.preach_percent",
            fragment?.progressPercent
        )

        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        setResult(RESULT_OK, returnIntent)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            lifecycleOwner = this@PreachDetailActivity
        }

        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would duplicate it.
        if (savedInstanceState == null) {
            addFragment()
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.preach_detail_fragment) as? PreachDetailFragment
        }
    }

    /**
     * A deep link with ?id=42 yields 42. A missing URI, a missing parameter or a non-numeric value
     * like "abc" throws and yields null, so the caller falls back to the extra (default 0).
     */
    private fun readPreachId() =
        try {
            val data = intent.data!!
            data.getQueryParameter("id")!!.toInt()
        } catch (e: Exception) {
            null
        }

    companion object Launcher {
        fun start(
            activity: Activity,
            preachId: Int,
            requestCode: Int,
        ) {
            val intent = Intent(activity, PreachDetailActivity::class.java)
            intent.putExtra("br.com.velrerix.presentation.preach.pages.preach_detail.preach_id", preachId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
