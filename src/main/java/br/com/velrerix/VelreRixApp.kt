/*
 * Sets up the process when it starts. onCreate registers event bus subscribers, queues a user
 * update worker, initialises Paper and AppConfig, configures OneSignal, starts Koin, then
 * schedules storage and preferences jobs and adds a process lifecycle observer. The Koin-injected
 * fields resolve lazily, so the steps that read them run only after initKoinModules. The companion
 * holds static helpers that reset configuration on first run or clear the user, plus an
 * application reference set at the end of onCreate. Terms of use are fetched on a background
 * coroutine and shown in their own activity when any come back.
 */
package br.com.velrerix

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.termsofuse.usecase.GetTermsOfUseUseCase
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.data.di.dataMapperModules as module
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.domain.di.facadeModule
import br.com.velrerix.domain.di.useCaseModules as useCaseModule
import br.com.velrerix.presentation.di.viewModelModules as viewModelModule
import br.com.velrerix.presentation.termsofuse.TermsOfUseActivity
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import com.onesignal.OneSignal
import config.AppConfig
import common.Commons
import events.ConfigResetEvent
import events.RegisterDoneEvent
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import notification.NotificationLinkParser
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import scheduling.PreferencesScheduler
import scheduling.StorageScheduler
import subscribers.ChurchSubscriber
import subscribers.GroupSubscriber
import subscribers.NotificationSubscriber
import subscribers.ProfileSubscriber
import subscribers.SessionSubscriber
import subscribers.UserSubscriber

class VelreRixApp : Application(), Configuration.Provider {

    companion object {
        val TAG = Commons.getClassTag(VelreRixApp::class.java)

        /**
         * Stays null until onCreate has finished, so code that runs during startup cannot rely on
         * it.
         */
        var appContext: Context? = null

        @JvmStatic
        fun onFirstRun() {
            AppConfig.instance.reset()
            AppConfig.instance.setBoolean("PREFERENCES_USER_ALREADY_MADE_REGISTER", true)

            // Both events are posted only after the configuration is reset and flagged, so
            // subscribers that read AppConfig see the new values.
            EventBus.getDefault().post(ConfigResetEvent())

            EventBus.getDefault().post(RegisterDoneEvent())
        }

        /** Forgets the signed-in person; the chosen church and the settings stay. */
        @JvmStatic
        fun logout() {
            AppConfig.instance.setUser(null)
        }
    }

    /**
     * Runs from onCreate after Koin has started and before the schedulers. It does nothing here.
     */
    fun onPostCreate() {
    }

    /**
     * Resolved by Koin on first use in checkTermsOfUse, which therefore needs Koin already
     * started.
     */
    private val facade: GetTermsOfUseUseCase by inject()

    private val storage: StorageScheduler by inject()
    private val preferences: PreferencesScheduler by inject()

    /**
     * Reading storage and preferences here resolves them through Koin, so this must run after
     * initKoinModules.
     */
    fun initDependencies() {
        storage.schedule(this)
        preferences.schedule(this)
    }

    fun scheduleUserUpdate() {
        // A one-off request with no constraints. It is enqueued as new work on every process
        // start.
        val updateUserWorker = OneTimeWorkRequest.Builder(UpdateUserWorker::class.java)
            .build()

        WorkManager.getInstance(this).enqueue(updateUserWorker)
    }

    /*
     * Registers the application wide event bus subscribers.
     */
    fun registerEventBusSubscribers() {
        // New instances that are not stored anywhere here, so they stay registered for the life of
        // the process.
        EventBus.getDefault().register(UserSubscriber())
        EventBus.getDefault().register(ProfileSubscriber())
        EventBus.getDefault().register(ChurchSubscriber())
        EventBus.getDefault().register(GroupSubscriber())
        EventBus.getDefault().register(NotificationSubscriber())
        EventBus.getDefault().register(SessionSubscriber())
    }

    fun initKoinModules() {
        // startKoin fails if a global Koin context already exists, which is why onTerminate stops
        // it.
        startKoin {
            androidContext(this@VelreRixApp)
            // Loads Koin properties from the default properties file in the app's assets.
            androidFileProperties()

            modules(
                serviceModule,
                repositoryModule,
                module,
                useCaseModule,
                facadeModule,
                viewModelModule
            )
        }
    }

    fun registerLifecycleListener() {
        // ProcessLifecycleOwner reports ON_START whenever the first activity becomes visible, so
        // the listener runs on each return to the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(VelreRixAppListener(this))
    }

    fun initOneSignal() {
        // Sends errors to logcat and shows no visual log alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.ERROR, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)

        // Opens the notification link when a user is signed in, otherwise restarts through the splash screen
        OneSignal.setNotificationOpenedHandler { result ->
            val linkParser = NotificationLinkParser()

            val parsedLink = linkParser.parseLink(result.notification)

            // A non-blank link with a signed-in user opens the link directly. A blank link, or no
            // user, restarts the app at the splash screen.
            if (parsedLink.isNotBlank() && AppConfig.instance.currentUser != null) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(parsedLink))
                // NEW_TASK is required because the activity is started from the application
                // context rather than an activity.
                browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                try {
                    // If no installed app can handle the URI, the exception is swallowed and the
                    // tap does nothing.
                    startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                }
            } else {
                // Clears the current task and makes the splash screen its root. The parsed link
                // goes along as an extra even when it is blank.
                val intent = Intent.makeRestartActivityTask(
                    Intent(
                        applicationContext,
                        SplashActivity::class.java
                    ).component
                )
                intent.putExtra("DEEP_LINK_URI", parsedLink)
                startActivity(intent)
            }
        }

        // OneSignal gets an app ID only when the stored group has a non-blank one; otherwise
        // setAppId is not called.
        val appId = AppConfig.instance.group?.onesignalAppId
        if (!appId.isNullOrBlank()) {
            OneSignal.setAppId(appId)
        }
    }

    fun checkTermsOfUse(forceRequest: Boolean) {
        // Each call creates a fresh scope on the Default dispatcher that is never cancelled here.
        // SupervisorJob keeps one failed child from cancelling the scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope.launch {
            // The foreground listener always passes true.
            facade.fetchTermsOfUse(forceRequest).collect {
                // A null or empty list shows nothing. Any non-empty emission starts the activity,
                // once per emission.
                if (!it.isNullOrEmpty()) {
                    val intent = Intent(applicationContext, TermsOfUseActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("TERMS_OF_USE_LIST", it.toTypedArray())
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        registerEventBusSubscribers()
        scheduleUserUpdate()

        // The event bus subscribers and the worker are set up before Paper and AppConfig are
        // initialised.
        Paper.init(this)

        AppConfig.init(this)

        initOneSignal()

        initKoinModules()

        onPostCreate()

        initDependencies()

        registerLifecycleListener()

        // Assigned last, so appContext stays null while onCreate runs.
        appContext = this
    }

    /**
     * Only emulated processes end this way (Robolectric makes an application per test); Koin's
     * context outlives the application, so it stops with it.
     */
    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can load before any other
        // startup code.
        MultiDex.install(this)
    }

    /**
     * Limits WorkManager logging to INFO and above. The default process is named, as hosts that
     * report no process name (Robolectric) otherwise run no work at all.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .setDefaultProcessName(packageName)
            .build()
    }
}
