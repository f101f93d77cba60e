/*
 * Drives MainActivity end to end under Robolectric through the real MainApplication and its
 * ProfileManager and ClashManager, with Net answering the URLs each test registers. Each test
 * stores profiles or answers, launches the screen, clicks bound views and waits for the texts the
 * binding receives from coroutines. Helpers find the screen's binding through the content view's
 * tag, read snackbars and dialogs, and tear the activity down after each test.
 */
package com.github.kr328.clash

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.TextView
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.MainDesign
import com.github.kr328.clash.design.databinding.DesignMainBindingImpl
import com.github.kr328.clash.service.model.Profile
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.util.concurrent.Executors
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Works only while the test application is MainApplication, whose managers the tests share
     * with the screen.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var binding: DesignMainBindingImpl

    /**
     * Runs before each test so answers and delays from earlier tests do not carry over.
     */
    @Before
    fun reset() = Net.reset()

    /** Ends the screen's coroutines, so that none outlives its test. */
    @After
    fun close() {
        // Tests that never call launch leave controller unset, so the check skips them.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** An active profile, so that the default profile is not made. */
    private fun activeProfile(source: String = PROFILE_URL) = app.profiles.run {
        // The answer must be in place before commit, which reads the source at once and parses it
        // before storing.
        Net.answer(source, PROFILE)
        val uuid = create(Profile.Type.Url, "Home", source)
        commit(uuid, null)
        // setActive compares by uuid, so this profile becomes active and all others inactive.
        setActive(queryByUUID(uuid)!!)
    }

    private fun launch() {
        // setup runs onCreate, onStart and onResume, starting the screen's coroutines.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val root = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The binding is kept in the root view's dataBinding tag, so the test reads the same
        // instance the activity fills.
        binding = root.getTag(androidx.databinding.library.R.id.dataBinding) as DesignMainBindingImpl
        // mboundView21 shows the mode, set by the last call in fetch, so non-empty text means one
        // full fetch has finished.
        waitUntil { binding.mboundView21.text.isNotEmpty() }
    }

    private fun text(view: TextView) = view.text.toString()

    private fun snackbarAction(text: String): Button {
        // Waits for the action button first, as the snackbar appears only after an IO call
        // returns.
        waitUntil { binding.root.findViewById<View>(MaterialR.id.snackbar_action) != null }
        assertEquals(text, text(binding.root.findViewById<TextView>(MaterialR.id.snackbar_text)!!))
        return binding.root.findViewById<Button>(MaterialR.id.snackbar_action)!!
    }

    private fun latestDialogText(id: Int): String {
        // Waits for a showing dialog, then reads the view with the given id from it.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return text(ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!)
    }

    /**
     * With no stored profile and only the default URL answered, launching must create and activate
     * a default profile named ExampleApp and show the stopped state, the AUTO flag for no selected
     * proxy and the Rule mode.
     */
    @Test
    fun startMakesTheDefaultProfileActiveAndFillsTheScreen() {
        Net.answer(DEFAULT_URL, PROFILE)
        launch()
        waitUntil { text(binding.mboundView14) == "ExampleApp" }
        assertEquals("Disconnected", text(binding.mboundView3))
        assertEquals("Tap to connect", text(binding.mboundView10))
        assertEquals("Your traffic is not protected", text(binding.mboundView11))
        assertEquals("AUTO", text(binding.mboundView13))
        assertEquals("Auto select", text(binding.mboundView15))
        assertEquals("Select", text(binding.mboundView17))
        assertEquals("Rule", text(binding.mboundView21))
        assertEquals("Refresh profile", text(binding.mboundView16))
        // No announcement URL was answered, so the card stays hidden.
        assertEquals(View.GONE, binding.mboundView18.visibility)
    }

    /**
     * Only the second candidate URL answers, so the default profile takes that source and an
     * interval of 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    @Test
    fun defaultProfileFallsBackToTheNextUrl() = runTest {
        Net.answer("https://cdn.example/android.yaml", PROFILE)
        app.profiles.ensureDefaultProfile()
        val profile = app.profiles.queryActive()!!
        assertEquals("https://cdn.example/android.yaml", profile.source)
        assertEquals(24 * 60 * 60 * 1000L, profile.interval)
    }

    /**
     * The first call, with nothing answered, leaves one inactive record; the second call, once the
     * URL answers, must neither add a second record nor activate it.
     */
    @Test
    fun defaultProfileStaysInactiveWhenEveryUrlFails() = runTest {
        app.profiles.ensureDefaultProfile()
        Net.answer(DEFAULT_URL, PROFILE)
        app.profiles.ensureDefaultProfile()
        assertEquals(listOf("ExampleApp"), app.profiles.queryAll().map { it.name })
        assertNull(app.profiles.queryActive())
    }

    /**
     * The reader thread parses the index 2000 times while 500 patches rewrite it; a half-written
     * file would make a parse throw, and reader.get() rethrows that as ExecutionException.
     */
    @Test
    fun profilesReadWhileOneIsWrittenAreWhole() {
        val uuid = app.profiles.create(Profile.Type.Url, "Home", PROFILE_URL)
        val reader = Executors.newSingleThreadExecutor().submit { repeat(2000) { app.profiles.queryAll() } }
        repeat(500) { app.profiles.patch(uuid, "Home", PROFILE_URL, it.toLong()) }
        reader.get()
    }

    /**
     * The first click starts the core and the texts switch to connected, the mode turning Global
     * once the profile's "mode: global" is loaded; the second click stops it.
     */
    @Test
    fun connectStartsAndStopsTheCore() {
        activeProfile()
        launch()
        binding.connectButton.performClick()
        waitUntil { text(binding.mboundView3) == "Connected" }
        assertEquals("Connected, tap to disconnect", text(binding.mboundView10))
        assertEquals("0 B forwarded", text(binding.mboundView11))
        assertEquals("Line is smooth", text(binding.mboundView15))
        waitUntil { text(binding.mboundView21) == "Global" }
        binding.connectButton.performClick()
        waitUntil { text(binding.mboundView3) == "Disconnected" }
        assertFalse(app.clash.isRunning())
    }

    /**
     * A record exists but none is active, so connecting shows the no-profile snackbar, whose
     * Profiles action opens ProfilesActivity, and the core stays stopped.
     */
    @Test
    fun connectWithoutActiveProfileOffersTheProfiles() {
        app.profiles.create(Profile.Type.Url, "Idle", PROFILE_URL)
        launch()
        binding.connectButton.performClick()
        snackbarAction("No active profile").apply { assertEquals("Profiles", text.toString()) }.performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ProfilesActivity::class.java.name, started.component!!.className)
        assertFalse(app.clash.isRunning())
    }

    /**
     * Each click moves to the next mode, Rule then Direct then Global, and the first choice is
     * stored in override slot 2.
     */
    @Test
    fun modeMovesToTheNextModeOnSlotTwo() {
        activeProfile()
        launch()
        assertEquals("Rule", text(binding.mboundView21))
        binding.mboundView21.performClick()
        waitUntil { text(binding.mboundView21) == "Direct" }
        assertEquals(TunnelState.Mode.Direct, app.clash.queryOverride(2).mode)
        binding.mboundView21.performClick()
        waitUntil { text(binding.mboundView21) == "Global" }
    }

    /**
     * With a 500 ms delay set on Net, the refresh view reads Refreshing… and is not clickable
     * meanwhile; afterwards the core holds the downloaded list. A source that is not a YAML
     * mapping then shows its error in a snackbar whose Detail action opens it in a dialog.
     */
    @Test
    fun refreshIsDisabledWhileItRunsAndShowsItsFailure() {
        activeProfile()
        launch()
        // The reset also clears the answers, so the profile URL is answered again right after.
        Net.reset(delay = 500)
        Net.answer(PROFILE_URL, PROFILE.replace("Osaka", "Kobe"))
        binding.mboundView16.performClick()
        waitUntil { text(binding.mboundView16) == "Refreshing…" }
        assertFalse(binding.mboundView16.isClickable)
        waitUntil { text(binding.mboundView16) == "Refresh profile" }
        assertTrue(binding.mboundView16.isClickable)
        // The refreshed text reached the core, so Kobe now stands in Osaka's place.
        assertEquals(listOf("JP Tokyo", "Kobe"), app.clash.queryProxies())

        Net.answer(PROFILE_URL, "- not a mapping")
        binding.mboundView16.performClick()
        snackbarAction("Profile is not a YAML mapping").apply { assertEquals("Detail", text.toString()) }.performClick()
        assertEquals("Profile is not a YAML mapping", latestDialogText(android.R.id.message))
    }

    /**
     * The route click opens ProxyActivity; choosing the first popup entry selects JP Tokyo and
     * finishes that screen, and the restarted main screen shows the proxy, its flag and the
     * Selected route label.
     */
    @Test
    fun routeSelectsAProxyAndShowsItsFlag() {
        activeProfile()
        launch()
        binding.mboundView12.performClick()
        waitUntil { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(controller.get()).nextStartedActivity
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, intent).setup().get()
        // Waits until the proxy layout is shown; its first child is the button, whose click shows
        // the popup.
        waitUntil { proxy.findViewById<ViewGroup>(android.R.id.content).childCount > 0 }
        (proxy.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("JP Tokyo", "Osaka"), (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() })
        // The shadow's listener is called directly, as a Robolectric popup cannot be tapped.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        waitUntil { proxy.isFinishing }
        // restart runs onStart again, which queues ActivityStart; the test relies on that event
        // refreshing the screen.
        controller.pause().stop().restart().resume()
        waitUntil { text(binding.mboundView14) == "JP Tokyo" }
        assertEquals("\uD83C\uDDEF\uD83C\uDDF5", text(binding.mboundView13))
        assertEquals("Selected route", text(binding.mboundView15))
    }

    /**
     * Binding only, no activity: executePendingBindings applies each value at once. "US via JP"
     * must give the same text as the JP Tokyo route above, so the order of FlagUtil.codes, where
     * JP precedes US, decides rather than the position in the name; a name without a code shows
     * "··" and no proxy shows "AUTO".
     */
    @Test
    fun flagIsTheFirstCodeInTheProxyName() {
        val design = MainDesign(app)
        fun flag(proxy: String?): String {
            design.binding.setActiveProxy(proxy)
            design.binding.executePendingBindings()
            return text(design.binding.mboundView13)
        }
        assertEquals("\uD83C\uDDED\uD83C\uDDF0", flag("HK 01"))
        assertEquals("\uD83C\uDDEF\uD83C\uDDF5", flag("US via JP"))
        assertEquals("··", flag("Relay"))
        assertEquals("AUTO", flag(null))
    }

    /**
     * Only the second announcement URL answers, and its text is split into title and body; the
     * card click opens the body in a dialog. fetchAnnouncementText returns the text of the first
     * URL in list order that answers, and null once none does.
     */
    @Test
    fun announcementShowsTheFirstTextThatCameBack() {
        activeProfile()
        Net.answer(ANNOUNCE_URLS[1], "Maintenance\nTonight at 2")
        launch()
        waitUntil { binding.mboundView18.visibility == View.VISIBLE }
        assertEquals("Maintenance", text(binding.mboundView19))
        assertEquals("Tonight at 2", text(binding.mboundView20))
        binding.mboundView18.performClick()
        assertEquals("Tonight at 2", latestDialogText(android.R.id.message))

        Net.answer(ANNOUNCE_URLS[0], "First")
        // Both URLs now answer, and the first one's text wins.
        assertEquals("First", fetchAnnouncementText(ArrayList(ANNOUNCE_URLS)))
        Net.reset()
        assertNull(fetchAnnouncementText(ArrayList(ANNOUNCE_URLS)))
    }

    /**
     * The website view opens the site with ACTION_VIEW, and the about view shows the version name,
     * "1.0" here.
     */
    @Test
    fun websiteAndAboutOpen() {
        activeProfile()
        launch()
        binding.mboundView22.performClick()
        waitUntil { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val website = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertEquals("https://fanvpn.net", website.dataString)
        binding.mboundView4.performClick()
        assertEquals("1.0", latestDialogText(android.R.id.message))
    }

    /**
     * Left and right go to the root's start and end padding, top and bottom to mboundView1's
     * padding, so insets 1, 2, 3, 4 give start 1, top 2, end 3, bottom 4.
     */
    @Test
    fun insetsPadTheScreen() {
        activeProfile()
        launch()
        val insets = WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(1, 2, 3, 4)).build()
        binding.root.dispatchApplyWindowInsets(insets)
        waitUntil { binding.mboundView1.paddingTop == 2 }
        assertEquals(listOf(1, 3, 4), listOf(binding.mboundView0.paddingStart, binding.mboundView0.paddingEnd, binding.mboundView1.paddingBottom))
    }

    /**
     * With interval 0 the first start uses the stored text despite the changed answer; after
     * setting interval 1 ms and sleeping 5 ms, 5 ≥ 1 makes the next start download again, and Kobe
     * appears.
     */
    @Test
    fun profileIsDownloadedAgainOnceItsIntervalHasPassed() {
        activeProfile()
        val profile = app.profiles.queryActive()!!
        Net.answer(PROFILE_URL, PROFILE.replace("Osaka", "Kobe"))
        app.clash.start()
        assertEquals(listOf("JP Tokyo", "Osaka"), app.clash.queryProxies())

        app.profiles.patch(profile.uuid, profile.name, profile.source, 1)
        Thread.sleep(5)
        app.clash.start()
        assertEquals(listOf("JP Tokyo", "Kobe"), app.clash.queryProxies())
    }

    /**
     * PROFILE sets mode global and lists JP Tokyo and Osaka, the names the assertions check; the
     * URLs serve only as keys for Net's answers.
     */
    companion object {
        const val PROFILE_URL = "https://profiles.example/home.yaml"
        const val DEFAULT_URL = "https://gitlab.com/example/profiles/-/raw/main/android.yaml"
        val ANNOUNCE_URLS = listOf("https://mirror.example/announcement.txt", "https://cdn.example/announcement.txt")
        const val PROFILE = "mode: global\nproxies:\n  - name: JP Tokyo\n  - name: Osaka\n"
    }
}
