/*
 * Decides where the app goes at launch. onViewCreated reads a pending URL from the activity intent
 * into AppConfig and picks between the open-app button and the loading icon. onResume then either
 * shows the notification permission panel or calls checkTokenAndRoute. With no pending URL,
 * checkTokenAndRoute runs restoreSession after 2000 ms on a main-thread handler, and onPause
 * cancels that delay. restoreSession goes to the session check when a customer is known, moves a
 * Realm-stored customer and cookie into AppConfig, and opens login when there is no customer or
 * the move fails.
 */
package app.splash

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import io.realm.Realm
import app.action.ExternalActionFragment
import app.model.CookieEntity
import app.model.CustomerNameRequest
import app.model.UserEntity
import app.login.LoginBinding
import app.storage.AppConfig
import provider.ActivityProvider
import app.webview.NoOpClickListener
import timber.log.Timber

class SplashFragment : ExternalActionFragment(0) {
    /**
     * Nulled in onDestroyView, so the methods that use binding!! must only run while the view
     * exists.
     */
    @JvmField
    var binding: LoginBinding? = null
    private val sessionHelper = SessionHelper(this)

    /**
     * Registered as a property so it exists before the fragment starts. The panel hides whether or
     * not permission is granted. A refusal with no rationale due (one kept from before answers at
     * once, with no pause and resume) routes on from here; otherwise the next onResume routes.
     */
    @JvmField
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        binding?.notificationPermission?.root?.visibility = View.GONE
        if (!granted && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            checkTokenAndRoute()
        }
    }

    /**
     * Bound to the main looper, so the delayed restoreSession runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance is kept so that removeCallbacks in onPause matches the Runnable queued by
     * postDelayed.
     */
    private val delayedRestore = Runnable { restoreSession() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "T0100")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "splash")
        // Logged each time the view is created, so a recreated view logs the event again.
        ActivityProvider.getInstance().firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)

        // The root is not attached here, since the fragment manager adds it to the container.
        return LoginBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The permission callback uses safe calls because its result may arrive after this point.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The delayed route is dropped when the splash leaves the screen; onResume schedules it again.
        handler.removeCallbacks(delayedRestore)
    }

    override fun onResume() {
        super.onResume()
        // On Android 13+ the notification permission is asked first unless it is granted or a rationale is due
        val shouldAskPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !NotificationManagerCompat.from(ActivityProvider.getInstance()).areNotificationsEnabled() &&
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        // Permission already granted or a rationale due: routing starts right away.
        if (!shouldAskPermission) {
            checkTokenAndRoute()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Routing now waits for buttonAllow and then the launcher callback or the next
            // onResume.
            binding!!.notificationPermission.root.visibility = View.VISIBLE
        } else {
            checkTokenAndRoute()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = ActivityProvider.getInstance().intent
        // This runs before onResume, so AppConfig.getFirstPageUrl() is already set when
        // checkTokenAndRoute reads it.
        handlePendingUrl(intent)

        binding!!.notificationPermission.buttonAllow.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        binding!!.notificationPermission.backgroundParent.setOnClickListener(NoOpClickListener())
    }

    private fun checkTokenAndRoute() {
        val firstPageUrl = AppConfig.getFirstPageUrl()
        // With no intent extra, handlePendingUrl stored "", so this waits 2000 ms. With a URL
        // stored, restoreSession runs at once.
        if (firstPageUrl.isNullOrEmpty()) {
            // Without a pending URL the splash stays visible for a while
            handler.postDelayed(delayedRestore, 2000)
        } else {
            restoreSession()
        }
    }

    private fun restoreSession() {
        // Customer info already in preferences means the Realm move is not needed.
        if (AppConfig.loadCustomerInfo() != null) {
            Timber.d("Already login")
            sessionHelper.checkSessionAndRoute()
            return
        }

        // This read only tests whether a Realm customer exists. A read exception counts as no user
        // and leads to login.
        val userEntity = try {
            Realm.getDefaultInstance().use { realm ->
                realm.where(UserEntity::class.java).findFirst()
            }
        } catch (e: Exception) {
            Timber.e("Customer DB Error : read : $e")
            null
        }

        if (userEntity != null) {
            Timber.d("Already login (stored in Realm)")

            // Move the customer stored in Realm to the shared preferences
            val isCustomerInfoMigrated = try {
                // Queried again in a new instance because the earlier managed object belongs to a
                // Realm that use has already closed.
                Realm.getDefaultInstance().use { realm ->
                    val entity = realm.where(UserEntity::class.java).findFirst()
                    if (entity == null) {
                        false
                    } else {
                        val customerInfo = CustomerNameRequest()
                        // The fields are copied into an unmanaged request before the delete, which
                        // would make entity unreadable.
                        customerInfo.copyFrom(entity)
                        customerInfo.id = entity.id
                        // The Realm rows are deleted before saving to preferences. If
                        // saveCustomerInfo throws, the result is false and the rows are already
                        // gone.
                        realm.executeTransaction { realm.delete(UserEntity::class.java) }
                        AppConfig.saveCustomerInfo(customerInfo)
                        true
                    }
                }
            } catch (e: Exception) {
                Timber.e("Customer DB Error : migrate : $e")
                false
            }

            // Move the cookie stored in Realm to the shared preferences
            val isCookieMigrated = try {
                Realm.getDefaultInstance().use { realm ->
                    val entity = realm.where(CookieEntity::class.java).findFirst()
                    if (entity == null) {
                        false
                    } else {
                        // The cookie value is copied out before the delete, for the same reason as
                        // the customer copy.
                        val cookie = CookieEntity(entity.cookie)
                        realm.executeTransaction { realm.delete(CookieEntity::class.java) }
                        // Only the save is guarded here. On failure the Realm cookie has still
                        // been deleted.
                        try {
                            AppConfig.saveCookie(cookie)
                            true
                        } catch (e: Exception) {
                            Timber.d("Cookie DB Error : Update Or Create : $e")
                            false
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e("Cookie DB Error : migrate : $e")
                false
            }

            // Both moves must succeed. For example, a customer moved but with no cookie row gives
            // false, so login opens, and the next launch finds the customer at the preferences
            // check.
            if (isCustomerInfoMigrated && isCookieMigrated) {
                Timber.d("Migration succeeded")
                sessionHelper.checkSessionAndRoute()
            } else {
                Timber.d("Migration failed")
                openLogin()
            }
        } else {
            Timber.d("Not login")
            openLogin()
        }
    }

    private fun handlePendingUrl(intent: Intent) {
        // A missing extra becomes "", so the empty branch also covers that case.
        val pendingUrl = intent.getStringExtra("pending_intent_url").orEmpty()

        if (pendingUrl.isEmpty()) {
            binding!!.buttonOpenApp.visibility = View.VISIBLE
            binding!!.firstLoadingIcon.visibility = View.GONE
            // Clears any URL left from an earlier launch, so checkTokenAndRoute takes the delayed
            // path.
            AppConfig.setFirstPageUrl("")
        } else {
            binding!!.buttonOpenApp.visibility = View.GONE
            binding!!.firstLoadingIcon.visibility = View.VISIBLE
            // Reads the same extra as pendingUrl above.
            AppConfig.setFirstPageUrl(intent.getStringExtra("pending_intent_url") ?: "")
        }
    }
}
