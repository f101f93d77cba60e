/*
 * Checks under Robolectric what the MainActivityLambda0 and MainActivityLambda1 function objects
 * do for each classId, by invoking them directly on real or mocked targets. Each test builds the
 * captured object, calls invoke or onClick with a chosen id, and asserts the visible effect: a
 * design request queued, a view's selected flag, an inset change callback, a dialog dismissed, an
 * activity finishing, or a mock called.
 */
package com.github.kr328.clash

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import androidx.camera.core.CameraControl
import androidx.camera.lifecycle.LifecycleCamera
import androidx.databinding.Observable
import com.github.kr328.clash.design.AppSettingsDesign
import com.github.kr328.clash.design.LogsDesign
import com.github.kr328.clash.design.SettingsDesign
import com.github.kr328.clash.design.dialog.FullScreenDialog
import com.github.kr328.clash.design.model.AppInfo
import com.github.kr328.clash.design.model.LogFile
import com.github.kr328.clash.design.preference.ClickablePreference
import com.github.kr328.clash.design.preference.SwitchImpl
import com.github.kr328.clash.design.ui.Insets
import com.google.mlkit.vision.barcode.common.Barcode
import io.github.g00fy2.quickie.QRCodeAnalyzer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.zip.ZipEntry

@RunWith(RobolectricTestRunner::class)
class LambdaTest {
    /**
     * Each access asks Robolectric for the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Id 1 acts as a package filter, true for another app and false for this one; id 2 maps a
     * PackageInfo to AppInfo, the label coming from nonLocalizedLabel and the times from first
     * install and last update.
     */
    @Test
    fun appListKeepsOtherPackagesAsAppInfo() {
        // Built but not set up: no lifecycle callbacks run, as only the instance is needed.
        val activity = Robolectric.buildActivity(AccessControlActivity::class.java).get()
        val other = PackageInfo().apply {
            packageName = "org.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.notes"; nonLocalizedLabel = "Notes" }
            firstInstallTime = 10
            lastUpdateTime = 20
        }
        // Carries only the package name; the filter must still return false for it.
        val own = PackageInfo().apply { packageName = context.packageName }
        assertEquals(true, MainActivityLambda0(1, activity).invoke(other))
        assertEquals(false, MainActivityLambda0(1, activity).invoke(own))
        val info = MainActivityLambda0(2, context.packageManager).invoke(other) as AppInfo
        // One list comparison reports all four fields at once on a mismatch; the icon is not
        // checked.
        assertEquals(listOf("org.example.notes", "Notes", 10L, 20L), listOf(info.packageName, info.label, info.installTime, info.updateDate))
    }

    /**
     * Id 3 wires an AppSettingsDesign to a SwitchImpl, and id 6 wires a SettingsDesign to a
     * ClickablePreference; both clicks must queue the design's request.
     */
    @Test
    fun settingsClicksSendTheirDesignsRequests() {
        val appSettings = AppSettingsDesign()
        val switch = View(context)
        MainActivityLambda0(3, appSettings).invoke(SwitchImpl(switch))
        // The view starts unselected, so the first click selects it and sends checked true.
        switch.performClick()
        assertTrue(switch.isSelected)
        // tryReceive does not wait; with nothing queued, getOrNull gives null and the assertion
        // fails.
        assertEquals(AppSettingsDesign.Request(true), appSettings.requests.tryReceive().getOrNull())

        val settings = SettingsDesign()
        val preference = View(context)
        MainActivityLambda0(6, settings).invoke(ClickablePreference(preference))
        preference.performClick()
        // Exactly two OpenAppSettings requests are expected: one from the preference click and one
        // from this direct onClick with id 99 on a wrapped BaseActivityLambda0.
        MainActivityLambda1(99, BaseActivityLambda0(1, settings)).onClick(preference)
        repeat(2) { assertEquals(SettingsDesign.Request.OpenAppSettings, settings.requests.tryReceive().getOrNull()) }
    }

    /**
     * Id 5 wraps a LogFile in an OpenFile request on the design.
     */
    @Test
    fun logFileRequestIsSent() {
        val design = LogsDesign()
        MainActivityLambda0(5, design).invoke(LogFile("clash-1.log"))
        // The cast fails the test if any other request type was queued first.
        val request = design.requests.tryReceive().getOrNull() as LogsDesign.Request.OpenFile
        assertEquals(LogFile("clash-1.log"), request.file)
    }

    /**
     * Id 7 copies insets into the dialog's surface and reports property 18 only on a change, so
     * two identical calls give one callback; id 1 of MainActivityLambda1 dismisses the dialog.
     */
    @Test
    fun fullScreenDialogIsPaddedOnceAndDismissed() {
        // setup runs the lifecycle, so the activity has a window a dialog can show on.
        val activity = Robolectric.buildActivity(AccessControlActivity::class.java).setup().get()
        val dialog = FullScreenDialog(activity).apply { show() }
        val changes = mutableListOf<Int>()
        dialog.surface.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                changes += propertyId
            }
        })
        repeat(2) { MainActivityLambda0(7, dialog).invoke(Insets(1, 2, 3, 4)) }
        assertEquals(Insets(1, 2, 3, 4), dialog.surface.insets)
        // A single 18 proves the second, identical call notified nothing.
        assertEquals(listOf(18), changes)
        MainActivityLambda1(1, dialog).onClick(View(activity))
        assertFalse(dialog.isShowing)
    }

    /**
     * Id 10 hands only the first non-null barcode of a list to the analyzer's callback; id 11
     * turns the torch on through the camera's control.
     */
    @Test
    fun scannerHandsOnTheFirstBarcodeAndSwitchesTheTorch() {
        val barcode = mock(Barcode::class.java)
        val scanned = mutableListOf<Barcode>()
        val analyzer = QRCodeAnalyzer { scanned += it }
        // A list holding only null must produce no callback.
        MainActivityLambda0(10, analyzer).invoke(listOf(null))
        // The null is skipped and the third barcode ignored, so only the second reaches scanned.
        MainActivityLambda0(10, analyzer).invoke(listOf(null, barcode, mock(Barcode::class.java)))
        assertEquals(listOf(barcode), scanned)

        val camera = mock(LifecycleCamera::class.java)
        val control = mock(CameraControl::class.java)
        // Stubbed so verify can see the call on the control.
        `when`(camera.cameraControl).thenReturn(control)
        MainActivityLambda0(11, camera).invoke(true)
        verify(control).enableTorch(true)
    }

    /**
     * Id 9 matches a regex against a zip entry's name, id 12 renders collection elements, and id
     * 13 reads a numbered group.
     */
    @Test
    fun textHelpers() {
        val regex = Regex("(\\w+)\\.yaml")
        assertEquals("a", (MainActivityLambda0(9, regex).invoke(ZipEntry("a.yaml")) as MatchResult).groupValues[1])
        // \w does not match '/', yet "dir/a.yaml" contains a match for "a.yaml", so null here
        // shows the whole name must match, not just a part.
        assertNull(MainActivityLambda0(9, regex).invoke(ZipEntry("dir/a.yaml")))

        val list = mutableListOf<Any>()
        // The captured list passed as the element renders as "(this Collection)", and any other
        // element by its toString, such as "[1]".
        assertEquals("(this Collection)", MainActivityLambda0(12, list).invoke(list))
        assertEquals("[1]", MainActivityLambda0(12, list).invoke(listOf(1)))

        // Matching "a" leaves the optional second group unset, so group 2 is null while group 1 is
        // "a".
        val groups = Regex("(a)(b)?").matchEntire("a")!!.groups
        assertEquals("a", (MainActivityLambda0(13, groups).invoke(1) as MatchGroup).value)
        assertNull(MainActivityLambda0(13, groups).invoke(2))
    }

    /**
     * Id 3 runs a block with no arguments, id 6 passes the opposite of the view's selection, and
     * id 4 finishes an activity.
     */
    @Test
    fun clicksRunBlocksGoBackAndPassTheInverseSelection() {
        var ran = 0
        val view = View(context)
        MainActivityLambda1(3, { ran++ }).onClick(view)
        assertEquals(1, ran)

        val passed = mutableListOf<Boolean>()
        // The view is unselected, so true is passed.
        MainActivityLambda1(6, { it: Boolean -> passed += it }).onClick(view)
        view.isSelected = true
        // Now selected, so false is passed.
        MainActivityLambda1(6, { it: Boolean -> passed += it }).onClick(view)
        assertEquals(listOf(true, false), passed)
        // Still selected: id 6 only reports the value and leaves the view's flag to the block.
        assertTrue(view.isSelected)

        // Set up so that finish acts on a live activity.
        val activity = Robolectric.buildActivity(AccessControlActivity::class.java).setup().get()
        MainActivityLambda1(4, activity).onClick(view)
        assertTrue(activity.isFinishing)
    }
}
