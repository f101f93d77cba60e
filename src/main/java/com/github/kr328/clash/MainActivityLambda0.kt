/*
 * Dispatches on the classId given at construction to one of thirteen numbered behaviours plus a
 * fallback, casting both the captured object and the invoked value to the types that branch
 * expects. Some branches wire actions, listeners or click handlers onto the value, and some push
 * state into a captured object. Others compute a result: a filter flag, an AppInfo, a regex match,
 * a string or a match group. Branches that only act return Unit.
 */
package com.github.kr328.clash

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.AdaptiveIconDrawable
import android.os.Build
import androidx.camera.lifecycle.LifecycleCamera
import com.github.kr328.clash.design.AppSettingsDesign
import com.github.kr328.clash.design.AppSettingsDesignLambda4
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.LogsDesign
import com.github.kr328.clash.design.SettingsDesign
import com.github.kr328.clash.design.dialog.FullScreenDialog
import com.github.kr328.clash.design.model.AppInfo
import com.github.kr328.clash.design.model.LogFile
import com.github.kr328.clash.design.preference.ClickablePreference
import com.github.kr328.clash.design.preference.SwitchImpl
import com.github.kr328.clash.design.ui.Insets
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.vision.barcode.common.Barcode
import io.github.g00fy2.quickie.QRCodeAnalyzer
import java.util.zip.ZipEntry
import net.fanvpn.android.R

/**
 * The classId and the captured type must be paired correctly; a mismatch fails with a
 * ClassCastException only when invoke runs, not at construction.
 */
class MainActivityLambda0(private val classId: Int, private val captured: Any?) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (this.classId) {
            0 -> {
                val snackbar = value as Snackbar
                snackbar.setAction(R.string.profiles, MainActivityLambda1(0, this.captured as MainActivity))
                return Unit
            }

            1 -> {
                val info = value as PackageInfo
                // This is true for every package except the captured activity's own package, so as
                // a predicate it drops the app itself.
                return info.packageName != (this.captured as AccessControlActivity).getPackageName()
            }

            2 -> {
                val info = value as PackageInfo
                val applicationInfo = info.applicationInfo
                val manager = this.captured as PackageManager
                var icon = applicationInfo.loadIcon(manager)
                // AdaptiveIconDrawable exists only from API 26. An adaptive icon whose background
                // is null falls back to its foreground layer alone.
                if (Build.VERSION.SDK_INT >= 26 && icon is AdaptiveIconDrawable) {
                    if (icon.background == null) {
                        icon = icon.foreground
                    }
                }

                val label = applicationInfo.loadLabel(manager).toString()
                return AppInfo(info.packageName, label, icon, info.firstInstallTime, info.lastUpdateTime)
            }

            3 -> {
                val switchImpl = value as SwitchImpl
                switchImpl.listener = AppSettingsDesignLambda4(this.captured as AppSettingsDesign, 1)
                return Unit
            }

            4 -> {
                val insets = value as Insets
                val design = this.captured as Design
                // The surface is assigned and notified only when the insets actually differ, so
                // repeated identical insets cause no extra change notifications.
                if (design.surface.insets != insets) {
                    design.surface.insets = insets
                    design.surface.notifyPropertyChanged(18)
                }

                return Unit
            }

            5 -> {
                // trySend does not suspend. If the channel is full or closed, the request is
                // dropped and the failed result is ignored.
                val file = value as LogFile
                (this.captured as LogsDesign).requests.trySend(LogsDesign.Request.OpenFile(file))
                return Unit
            }

            6 -> {
                val preference = value as ClickablePreference
                preference.clicked(BaseActivityLambda0(1, this.captured as SettingsDesign))
                return Unit
            }

            7 -> {
                val insets = value as Insets
                val surface = (this.captured as FullScreenDialog).surface
                if (surface.insets != insets) {
                    surface.insets = insets
                    surface.notifyPropertyChanged(18)
                }

                return Unit
            }

            8 -> {
                val snackbar = value as Snackbar
                snackbar.setAction(R.string.detail, MainActivityLambda1(5, this.captured as String))
                return Unit
            }

            9 -> {
                // matchEntire needs the whole entry name to match, so this returns a MatchResult
                // or null.
                return (this.captured as Regex).matchEntire((value as ZipEntry).name)
            }

            10 -> {
                // Only the first non-null barcode is forwarded. An empty list or one of only nulls
                // invokes nothing.
                val barcode = (value as List<Barcode?>).firstOrNull { it != null }

                if (barcode != null) {
                    (this.captured as QRCodeAnalyzer).onSuccess.invoke(barcode)
                }

                return Unit
            }

            11 -> {
                (this.captured as LifecycleCamera).cameraControl.enableTorch(value as Boolean)
                return Unit
            }

            // This guards a collection that contains itself, so printing it does not recurse
            // endlessly.
            12 -> return if (value === this.captured) "(this Collection)" else value.toString()
            else -> {
                // Every classId not listed above lands here. The value is a group index, and the
                // result is that group or null when the group took no part in the match.
                return (this.captured as MatchGroupCollection)[value as Int]
            }
        }
    }
}
