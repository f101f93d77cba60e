/*
 * Runs the main screen. onCreate builds a MainDesign, shows it, passes window insets to it, and
 * starts four coroutines on the activity scope: ensureProfileAndFetch and launchAnnouncementFetch
 * run once, every queued event goes to fetchOnEvent, and every design request goes to handle in
 * arrival order. fetch refills the binding from the managers, fetchAnnouncement fills the
 * announcement card, and handle turns each request into manager calls, dialogs or other
 * activities. Each manager call hops to the IO dispatcher, while views are touched only from the
 * main scope.
 */
package com.github.kr328.clash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import com.github.kr328.clash.common.util.getIntent
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.MainDesign
import com.github.kr328.clash.design.ui.Insets
import com.github.kr328.clash.design.util.showToast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fanvpn.android.R

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val design = MainDesign(this)
        setContentView(design.root)
        // The platform's left and right are passed as the design's start and end, so left 1 and
        // right 3 become start 1 and end 3; MainActivityLambda0 with id 4 receives the result.
        design.root.setOnApplyWindowInsetsListener { _, insets ->
            MainActivityLambda0(4, design).invoke(
                Insets(
                    insets.systemWindowInsetLeft, insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight, insets.systemWindowInsetBottom,
                )
            )
            // Returned unconsumed, so the insets still travel on to child views.
            insets
        }

        launch { ensureProfileAndFetch(design) }
        launch { launchAnnouncementFetch(design) }
        launch { for (event in events) fetchOnEvent(event, design) }
        // requests holds Any, so the cast relies on only MainDesign.Request values being posted;
        // any other value throws and ends this loop.
        launch { for (request in design.requests) handle(request as MainDesign.Request, design) }
    }

    /**
     * Five separate IO hops, so the values are not one snapshot: a start or stop landing between
     * them can show the new running flag beside an older proxy or mode.
     */
    suspend fun fetch(design: MainDesign) {
        val binding = design.binding
        binding.setClashRunning(withClash { isRunning() })
        // With no active profile, queryActive() returns null and that null is passed on as the
        // name.
        binding.setProfileName(withProfile { queryActive()?.name })
        binding.setActiveProxy(withClash { querySelected() })
        // formatFileSize turns the byte total into short text such as "0 B", which the layout
        // shows as forwarded traffic.
        binding.setForwarded(Formatter.formatFileSize(this, withClash { queryTrafficTotal() }))
        binding.setMode(withClash { currentMode() }.name)
    }

    suspend fun fetchAnnouncement(design: MainDesign) {
        val urls = ArrayList(resources.getStringArray(R.array.announcement_urls).asList())
        // A null result returns early and leaves the card hidden, as visibility is set only at the
        // end.
        val text = withContext(Dispatchers.IO) { fetchAnnouncementText(urls) } ?: return
        // "Maintenance\nTonight at 2" gives title "Maintenance" and body "Tonight at 2"; "First"
        // has no newline, so the title is "First" and the empty default makes the body empty.
        design.binding.setAnnounceTitle(text.substringBefore('\n'))
        design.binding.setAnnounceBody(text.substringAfter('\n', ""))
        // Set only after both texts, so the card never appears half filled.
        design.binding.setAnnounceVisible(true)
    }

    private suspend fun handle(request: MainDesign.Request, design: MainDesign) {
        when (request) {
            // Stops when running; otherwise starts only when a profile is active, as
            // ClashManager.start throws without one. The screen is not refetched here: start and
            // stop send ClashStart or ClashStop, which reach events and fetchOnEvent.
            MainDesign.Request.ToggleStatus -> when {
                withClash { isRunning() } -> withClash { stop() }
                withProfile { queryActive() } == null ->
                    design.showToast(getText(R.string.no_profile), MainActivityLambda0(0, this))
                else -> withClash { start() }
            }
            MainDesign.Request.ToggleMode -> {
                // Ordinal plus one, wrapped by the count: with three modes, ordinal 2 gives (2 +
                // 1) % 3 = 0, the first mode again.
                val modes = TunnelState.Mode.values()
                withClash { setTunnelMode(modes[(currentMode().ordinal + 1) % modes.size]) }
                // Refetches right away so the new mode shows without waiting for an event.
                fetch(design)
            }
            MainDesign.Request.RefreshProfile -> {
                // Marks the refresh as running before the IO call; finally clears it on success
                // and failure alike.
                design.binding.setIsRefreshing(true)
                try {
                    // When targetProfile() returns null, nothing is activated and no error is
                    // shown.
                    withProfile { targetProfile()?.let { activateProfile(it) } }
                } catch (e: Exception) {
                    // Some exceptions carry no message, so their toString is shown instead.
                    val message = e.message ?: e.toString()
                    design.showToast(message, MainActivityLambda0(8, message))
                } finally {
                    design.binding.setIsRefreshing(false)
                }
            }
            // An explicit intent for ProxyActivity within this app.
            MainDesign.Request.OpenProxy -> startActivity(getIntent(ProxyActivity::class))
            // Title and body are the texts fetchAnnouncement stored in the binding.
            MainDesign.Request.OpenAnnouncement -> MaterialAlertDialogBuilder(this)
                .setTitle(design.binding.mAnnounceTitle)
                .setMessage(design.binding.mAnnounceBody)
                .show()
            MainDesign.Request.OpenWebsite ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_url))))
            // The app label becomes the title and the installed versionName the message.
            MainDesign.Request.OpenAbout -> MaterialAlertDialogBuilder(this)
                .setTitle(applicationInfo.loadLabel(packageManager))
                .setMessage(packageManager.getPackageInfo(packageName, 0).versionName)
                .show()
        }
    }
}
