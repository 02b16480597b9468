package testing

import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The reCAPTCHA challenge, which only Google's service runs, solved at once, as a person would: its token.
 * A test takes it with `@Config(shadows = [SolvedChallenge::class], instrumentedPackages = ["com.google.android.gms.safetynet"])`.
 */
@Implements(SafetyNetClient::class)
class SolvedChallenge {
    @Implementation
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> =
        Tasks.forResult(SafetyNetApi.RecaptchaTokenResponse().apply {
            setResult(object : SafetyNetApi.RecaptchaTokenResult {
                override fun getTokenResult() = "solved-$siteKey"
                override fun getStatus() = com.google.android.gms.common.api.Status.RESULT_SUCCESS
            })
        })
}
