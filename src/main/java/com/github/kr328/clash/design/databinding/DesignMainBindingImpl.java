/*
 * Binds a main screen of 23 views to its state values: the running flag, active proxy, profile
 * name, mode, refresh state, forwarded traffic and announcement, plus a MainDesign that receives
 * user requests. Each setter stores its value, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock, derives texts,
 * colors and drawables, and writes only the views whose bits are set. The 0x8000 bit, set by
 * invalidateAll, marks everything dirty, so the first pass fills every view and attaches the click
 * listeners. Clicks return through _internalCallbackOnClick as numbered sources and become
 * MainDesign.request calls, while changes to self.surface are observed so that padding can be
 * re-applied alone.
 */
package com.github.kr328.clash.design.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.github.kr328.clash.design.FlagUtil;
import com.github.kr328.clash.design.MainDesign;
import com.github.kr328.clash.design.generated.callback.OnClickListener;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;

import kotlin.Pair;
import kotlin.text.StringsKt;

import net.fanvpn.android.R;

/**
 * Implementing the click Listener interface lets each OnClickListener built with a numeric source
 * id call back into _internalCallbackOnClick on this binding.
 */
public final class DesignMainBindingImpl extends ViewDataBinding implements com.github.kr328.clash.design.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings uses no included layouts and no id-only lookup table, and the
     * constructor takes every view from the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final android.widget.FrameLayout connectButton;
    /**
     * Each view is cast from a fixed slot of the bindings array: the ring views and connectButton
     * come from slots 5 to 8, and each mboundViewN comes from slot N.
     */
    @NonNull
    public final android.view.View ringInner;
    @NonNull
    public final android.view.View ringMid;
    @NonNull
    public final android.view.View ringOuter;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.view.View mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.ImageView mboundView9;
    @NonNull
    public final android.widget.TextView mboundView10;
    @NonNull
    public final android.widget.TextView mboundView11;
    @NonNull
    public final android.widget.LinearLayout mboundView12;
    @NonNull
    public final android.widget.TextView mboundView13;
    @NonNull
    public final android.widget.TextView mboundView14;
    @NonNull
    public final android.widget.TextView mboundView15;
    @NonNull
    public final android.widget.TextView mboundView16;
    @NonNull
    public final android.widget.TextView mboundView17;
    @NonNull
    public final android.widget.LinearLayout mboundView18;
    @NonNull
    public final android.widget.TextView mboundView19;
    @NonNull
    public final android.widget.TextView mboundView20;
    @NonNull
    public final android.widget.TextView mboundView21;
    @NonNull
    public final android.widget.TextView mboundView22;
    // variables
    @Nullable
    public java.lang.String mActiveProxy;
    /**
     * Bound values are changed through their setters, which also set the matching dirty bit; a
     * direct field write sets no bit, so the views only show it after some other change triggers a
     * pass.
     */
    @Nullable
    public java.lang.String mAnnounceBody;
    @Nullable
    public java.lang.String mAnnounceTitle;
    public boolean mAnnounceVisible;
    public boolean mClashRunning;
    @Nullable
    public MainDesign mSelf;
    public boolean mIsRefreshing;
    @Nullable
    public java.lang.String mProfileName;
    @Nullable
    public java.lang.String mForwarded;
    @Nullable
    public java.lang.String mMode;
    /**
     * Pending-change bits: 0x1 surface, 0x2 activeProxy, 0x4 announceTitle, 0x8 clashRunning, 0x10
     * announceBody, 0x40 self, 0x80 profileName, 0x200 mode, 0x800 isRefreshing, 0x1000 forwarded,
     * 0x2000 announceVisible, 0x4000 insets, 0x8000 full rebind. Access is guarded by
     * synchronized(this).
     */
    public long mDirtyFlags;
    // listeners
    public final OnClickListener mCallback15;
    /**
     * Each of the seven listeners carries the source id given in the constructor, and
     * _internalCallbackOnClick turns that id into a MainDesign request.
     */
    public final OnClickListener mCallback16;
    public final OnClickListener mCallback13;
    public final OnClickListener mCallback14;
    public final OnClickListener mCallback19;
    public final OnClickListener mCallback17;
    public final OnClickListener mCallback18;

    public DesignMainBindingImpl(@NonNull View rootView) {
        // mapBindings collects the 23 views under rootView into an array whose indexes match the
        // casts in the private constructor.
        this(rootView, mapBindings(null, rootView, 23, sIncludes, sViewsWithIds));
    }
    private DesignMainBindingImpl(View rootView, Object[] bindings) {
        // The third argument reserves one observed-object slot, slot 0, which executeBindings
        // fills with self.surface through updateRegistration.
        super(null, rootView, 1);
        this.connectButton = (android.widget.FrameLayout) bindings[8];
        this.ringInner = (android.view.View) bindings[7];
        this.ringMid = (android.view.View) bindings[6];
        this.ringOuter = (android.view.View) bindings[5];
        // Starting with all bits set does no harm, because invalidateAll at the end of the
        // constructor replaces them with 0x8000.
        this.mDirtyFlags = -1L;
        this.connectButton.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.ringInner.setTag(null);
        this.ringMid.setTag(null);
        this.ringOuter.setTag(null);
        // Storing the binding on the root view lets it be found from that view later.
        setRootTag(rootView);
        // listeners
        mCallback15 = new OnClickListener(this, 3);
        // These ids are the sourceId values handled in _internalCallbackOnClick: 1 on mboundView4
        // (OpenAbout), 2 on connectButton (ToggleStatus), 3 on mboundView12 (OpenProxy), 4 on
        // mboundView16 (RefreshProfile), 5 on mboundView18 (OpenAnnouncement), 6 on mboundView21
        // (ToggleMode) and 7 on mboundView22 (OpenWebsite).
        mCallback16 = new OnClickListener(this, 4);
        mCallback13 = new OnClickListener(this, 1);
        mCallback14 = new OnClickListener(this, 2);
        mCallback19 = new OnClickListener(this, 7);
        mCallback17 = new OnClickListener(this, 5);
        mCallback18 = new OnClickListener(this, 6);
        // The views show no bound data until the first executeBindings pass that this request
        // schedules has run.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8000 is part of every mask tested in executeBindings, so one pass recomputes
                // and rewrites every view and reattaches the click listeners. Overwriting the
                // other pending bits loses nothing, because the full pass covers them.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by an observed surface change
            // rather than by a setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable ids 2, 4, 19 and 23 are accepted here, and the other values can be set
            // only through their typed setters. An unknown id returns false. For ids 4 and 19, a
            // null Object throws NullPointerException when it is unboxed to boolean.
            if (2 == variableId) {
                setAnnounceBody((java.lang.String) variable);
            }
            else if (4 == variableId) {
                setAnnounceVisible((boolean) variable);
            }
            else if (19 == variableId) {
                setIsRefreshing((boolean) variable);
            }
            else if (23 == variableId) {
                setMode((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public final void setActiveProxy(@Nullable java.lang.String ActiveProxy) {
        // Every setter follows the same order: store the value, set its bit under the lock, then
        // request a rebind. A pass that has already taken the bits therefore leaves this one for
        // the next pass.
        this.mActiveProxy = ActiveProxy;
        synchronized(this) {
            // Bit 0x2 feeds the flag text and color, the proxy-name text and, while idle, the
            // route line.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public final void setAnnounceTitle(@Nullable java.lang.String AnnounceTitle) {
        this.mAnnounceTitle = AnnounceTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }
    public final void setClashRunning(boolean ClashRunning) {
        this.mClashRunning = ClashRunning;
        synchronized(this) {
            // Bit 0x8 drives the connected or idle drawables, the colors and texts, the route line
            // and the forwarded-traffic text.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }
    public final void setSelf(@Nullable MainDesign Self) {
        this.mSelf = Self;
        synchronized(this) {
            // 0x40 makes the next pass re-read self.surface and move the observer to it; the click
            // handlers read mSelf when a click happens.
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }
    public final void setProfileName(@Nullable java.lang.String ProfileName) {
        this.mProfileName = ProfileName;
        synchronized(this) {
            // 0x80 only reaches the proxy-name text, which falls back to the profile name when
            // activeProxy is null.
            mDirtyFlags |= 0x80L;
        }
        super.requestRebind();
    }
    public final void setForwarded(@Nullable java.lang.String Forwarded) {
        this.mForwarded = Forwarded;
        synchronized(this) {
            // 0x1000 re-runs the forwarded-traffic block, but while not running that text is
            // replaced by a fixed string.
            mDirtyFlags |= 0x1000L;
        }
        super.requestRebind();
    }
    public final void setAnnounceBody(@Nullable java.lang.String AnnounceBody) {
        this.mAnnounceBody = AnnounceBody;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // The four setters reachable from setVariable also announce the change under their
        // variable id, so observers of this binding as an observable are told as well.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public final void setAnnounceVisible(boolean AnnounceVisible) {
        this.mAnnounceVisible = AnnounceVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public final void setIsRefreshing(boolean IsRefreshing) {
        this.mIsRefreshing = IsRefreshing;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public final void setMode(@Nullable java.lang.String Mode) {
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // self.surface changed as a whole or its insets changed
                if (fieldId == 0) {
                    synchronized(this) {
                            // Both bits here fall in the 0xc041 mask, so either change re-reads
                            // the insets and re-applies the padding without touching the other
                            // views.
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                else if (fieldId == 18) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4000L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter that runs during this
            // pass keeps its bit for the next pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals once. Bits above 0x8000 are added only to the local
        // dirtyFlags, as branch markers that later blocks test to decide what to compute.
        java.lang.String activeProxy = mActiveProxy;
        java.lang.String announceTitle = mAnnounceTitle;
        boolean clashRunning = mClashRunning;
        java.lang.String announceBody = mAnnounceBody;
        // self is read through the Design type, which is enough to reach its surface field.
        com.github.kr328.clash.design.Design self = mSelf;
        java.lang.String profileName = mProfileName;
        java.lang.String mode = mMode;
        boolean isRefreshing = mIsRefreshing;
        java.lang.String forwarded = mForwarded;
        boolean announceVisible = mAnnounceVisible;
        boolean javaLangStringActiveProxyNotNull = false;
        int flagTextColor = 0;

        // 0x8082 covers a full rebind, activeProxy and profileName. The markers set here tell the
        // flag, route and profile-name blocks below which branch of activeProxy != null applies.
        if ((dirtyFlags & 0x8082L) != 0) {
            // read activeProxy != null
            javaLangStringActiveProxyNotNull = activeProxy != null;
            if ((dirtyFlags & 0x8002L) != 0) {
                if (javaLangStringActiveProxyNotNull) {
                    dirtyFlags |= 0x808000000000L;
                } else {
                    dirtyFlags |= 0x404000000000L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (javaLangStringActiveProxyNotNull) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
            if ((dirtyFlags & 0x8082L) != 0) {
                if (javaLangStringActiveProxyNotNull) {
                    dirtyFlags |= 0x800000000000000L;
                } else {
                    dirtyFlags |= 0x400000000000000L;
                }
            }
            if ((dirtyFlags & 0x8002L) != 0) {
                if (javaLangStringActiveProxyNotNull) {
                    // The flag text is drawn in neon when a proxy is chosen and in tertiary text
                    // color when none is.
                    flagTextColor = getColorFromResource(this.mboundView13, R.color.fanvpn_neon);
                } else {
                    flagTextColor = getColorFromResource(this.mboundView13, R.color.fanvpn_text_tertiary);
                }
            }
        }

        java.lang.String connectHintText = null;
        java.lang.String routeActionText = null;
        java.lang.String statusText = null;
        Drawable connectButtonBackground = null;
        Drawable statusDotBackground = null;
        Drawable shieldDrawable = null;
        Drawable ringInnerBackground = null;
        Drawable ringMidBackground = null;
        Drawable ringOuterBackground = null;
        int forwardedTextColor = 0;
        int routeTextColor = 0;
        int modeTextColor = 0;
        int statusTextColor = 0;
        if ((dirtyFlags & 0x900aL) != 0) {
            if ((dirtyFlags & 0x8008L) != 0) {
                // Marks the running or the idle branch for the values chosen below.
                dirtyFlags |= clashRunning ? 2459572475678818304L : 1229786237839409152L;
            }
            if ((dirtyFlags & 0x800aL) != 0) {
                if (clashRunning) {
                    // 0x400000 is set only when idle, and it triggers routeText further down,
                    // because the route line shows routeText only while not running.
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x9008L) != 0) {
                if (clashRunning) {
                    // The 0x8000000000000 marker is set only while running, and it gates the
                    // formatted forwarded-traffic text.
                    dirtyFlags |= 0x8000000000000L;
                } else {
                    dirtyFlags |= 0x4000000000000L;
                }
            }
            if ((dirtyFlags & 0x8008L) != 0) {
                // read clashRunning ? connected look : idle look
                connectHintText = this.mboundView10.getResources().getString(clashRunning ? R.string.fanvpn_connect_success : R.string.fanvpn_tap_connect);
                statusDotBackground = AppCompatResources.getDrawable(this.mboundView2.getContext(), clashRunning ? R.drawable.dot_connected : R.drawable.dot_idle);
                ringMidBackground = AppCompatResources.getDrawable(this.ringMid.getContext(), clashRunning ? R.drawable.ring_on_mid : R.drawable.ring_idle_mid);
                shieldDrawable = AppCompatResources.getDrawable(this.mboundView9.getContext(), clashRunning ? R.drawable.ic_fanvpn_shield_on : R.drawable.ic_fanvpn_shield);
                connectButtonBackground = AppCompatResources.getDrawable(this.connectButton.getContext(), clashRunning ? R.drawable.btn_connect_on : R.drawable.btn_connect_idle);
                ringInnerBackground = AppCompatResources.getDrawable(this.ringInner.getContext(), clashRunning ? R.drawable.ring_on_inner : R.drawable.ring_idle_inner);
                modeTextColor = getColorFromResource(this.mboundView21, clashRunning ? R.color.fanvpn_green : R.color.fanvpn_text_secondary);
                ringOuterBackground = AppCompatResources.getDrawable(this.ringOuter.getContext(), clashRunning ? R.drawable.ring_on_outer : R.drawable.ring_idle_outer);
                routeTextColor = getColorFromResource(this.mboundView15, clashRunning ? R.color.fanvpn_green : R.color.fanvpn_text_tertiary);
                statusTextColor = getColorFromResource(this.mboundView3, clashRunning ? R.color.fanvpn_green : R.color.fanvpn_text_secondary);
                routeActionText = this.mboundView17.getResources().getString(clashRunning ? R.string.fanvpn_switch : R.string.fanvpn_select);
                forwardedTextColor = getColorFromResource(this.mboundView11, clashRunning ? R.color.fanvpn_green : R.color.fanvpn_text_tertiary);
                statusText = this.mboundView3.getResources().getString(clashRunning ? R.string.fanvpn_connected : R.string.fanvpn_disconnected);
            }
        }

        int insetsTop = 0;
        int insetsBottom = 0;
        int insetsEnd = 0;
        int insetsStart = 0;
        // 0xc041 covers a surface change, a self change, an insets change and a full rebind.
        if ((dirtyFlags & 0xc041L) != 0) {
            // read self.surface
            Surface selfSurface = self != null ? self.surface : null;
            // Registering on every pass moves the observer to whichever surface self holds now, so
            // changes to that surface reach onFieldChange with local id 0.
            this.updateRegistration(0, selfSurface);
            // read self.surface.insets
            Insets selfSurfaceInsets = selfSurface != null ? selfSurface.insets : null;
            // Without insets every padding stays 0; for example, a null self pads the root and
            // mboundView1 by zero on all sides.
            if (selfSurfaceInsets != null) {
                insetsBottom = selfSurfaceInsets.bottom;
                insetsEnd = selfSurfaceInsets.end;
                insetsStart = selfSurfaceInsets.start;
                insetsTop = selfSurfaceInsets.top;
            }
        }

        boolean refreshEnabled = false;
        int refreshTextColor = 0;
        java.lang.String refreshText = null;
        if ((dirtyFlags & 0x8800L) != 0) {
            if ((dirtyFlags & 0x8800L) != 0) {
                // While refreshing, the refresh text turns tertiary, shows the refreshing string
                // and becomes neither focusable nor clickable, so further taps send no
                // RefreshProfile request.
                if (isRefreshing) {
                    dirtyFlags |= 0x20800000000L;
                } else {
                    dirtyFlags |= 0x10400000000L;
                }
            }
            // read isRefreshing ? @color/fanvpn_text_tertiary : @color/fanvpn_neon
            if (isRefreshing) {
                refreshTextColor = getColorFromResource(this.mboundView16, R.color.fanvpn_text_tertiary);
            } else {
                refreshTextColor = getColorFromResource(this.mboundView16, R.color.fanvpn_neon);
            }
            refreshEnabled = !isRefreshing;
            refreshText = this.mboundView16.getResources().getString(isRefreshing ? R.string.fanvpn_refreshing : R.string.fanvpn_refresh);
        }

        int announceVisibility = 0;
        // announceVisible false maps to GONE, so the announcement row takes no space in the layout
        // instead of leaving a blank gap.
        if ((dirtyFlags & 0xa000L) != 0) {
            if ((dirtyFlags & 0xa000L) != 0) {
                if (announceVisible) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            // read announceVisible ? View.VISIBLE : View.GONE
            announceVisibility = announceVisible ? View.VISIBLE : View.GONE;
        }

        java.lang.String routeText = null;
        // The null check on activeProxy is repeated here because this branch can run when the
        // first block above was skipped.
        if ((dirtyFlags & 0x400000L) != 0) {
            // read activeProxy != null
            javaLangStringActiveProxyNotNull = activeProxy != null;
            if ((dirtyFlags & 0x8002L) != 0) {
                if (javaLangStringActiveProxyNotNull) {
                    dirtyFlags |= 0x808000000000L;
                } else {
                    dirtyFlags |= 0x404000000000L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (javaLangStringActiveProxyNotNull) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
            if ((dirtyFlags & 0x8082L) != 0) {
                if (javaLangStringActiveProxyNotNull) {
                    dirtyFlags |= 0x800000000000000L;
                } else {
                    dirtyFlags |= 0x400000000000000L;
                }
            }
            // Example: with clashRunning false and setActiveProxy("X"), bit 0x2 matches 0x800a,
            // the idle branch sets 0x400000, and routeText becomes the selected-route string; with
            // a null activeProxy it becomes the auto-select string.
            routeText = this.mboundView15.getResources().getString(javaLangStringActiveProxyNotNull ? R.string.fanvpn_selected_route : R.string.fanvpn_auto_select);
        }

        java.lang.String forwardedText = null;
        // The formatted string takes forwarded as its single argument, and a null forwarded is
        // passed to the formatter unchanged.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
            forwardedText = this.mboundView11.getResources().getString(R.string.format_traffic_forwarded, forwarded);
        }
        java.lang.String lineText = null;
        // A running connection shows the line-smooth string whatever the proxy, and an idle one
        // shows routeText from the block above.
        if ((dirtyFlags & 0x800aL) != 0) {
            lineText = clashRunning ? this.mboundView15.getResources().getString(R.string.fanvpn_line_smooth) : routeText;
        }
        if ((dirtyFlags & 0x9008L) != 0) {
            // While idle the forwarded line shows the fixed hero_sub string instead of traffic
            // figures.
            if (!clashRunning) {
                forwardedText = this.mboundView11.getResources().getString(R.string.fanvpn_hero_sub);
            }
        } else {
            forwardedText = null;
        }

        java.lang.String flagText = null;
        if ((dirtyFlags & 0x8000000000L) != 0) {
            // flag of the first country code contained in the proxy name
            if (activeProxy != null && activeProxy.length() != 0) {
                // The fixed placeholder stays when nothing matches. The search follows
                // FlagUtil.codes in list order, is case-sensitive, and stops at the first pair
                // whose first element appears anywhere in the proxy name.
                flagText = "\u00b7\u00b7";
                for (Pair<java.lang.String, java.lang.String> pair : FlagUtil.codes) {
                    if (StringsKt.contains(activeProxy, pair.getFirst(), false)) {
                        flagText = pair.getSecond();
                        break;
                    }
                }
            } else {
                // An empty proxy name gives an empty flag text.
                flagText = "";
            }
        }

        boolean profileNameNotNull = false;
        // This marker is set only when activeProxy is null, so the profile name is looked at only
        // when it will actually be shown.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            // read profileName != null
            profileNameNotNull = profileName != null;
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                if (profileNameNotNull) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        }

        if ((dirtyFlags & 0x8002L) != 0) {
            // A null activeProxy shows the flag_auto string; a non-null one keeps the FlagUtil
            // result from above.
            if (!javaLangStringActiveProxyNotNull) {
                flagText = this.mboundView13.getResources().getString(R.string.fanvpn_flag_auto);
            }
        } else {
            flagText = null;
        }

        java.lang.String profileText = null;
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            // Example: activeProxy null and profileName "Home" shows "Home"; both null shows the
            // auto-select string.
            profileText = profileNameNotNull ? profileName : this.mboundView14.getResources().getString(R.string.fanvpn_auto_select);
        }

        java.lang.String proxyText = null;
        // This uses javaLangStringActiveProxyNotNull from the first block, which always runs when
        // this mask matches.
        if ((dirtyFlags & 0x8082L) != 0) {
            // read activeProxy != null ? activeProxy : profile text
            proxyText = javaLangStringActiveProxyNotNull ? activeProxy : profileText;
        }

        if ((dirtyFlags & 0x8008L) != 0) {
            this.connectButton.setBackground(connectButtonBackground);
            TextViewBindingAdapter.setText(this.mboundView10, connectHintText);
            this.mboundView11.setTextColor(forwardedTextColor);
            this.mboundView15.setTextColor(routeTextColor);
            TextViewBindingAdapter.setText(this.mboundView17, routeActionText);
            this.mboundView2.setBackground(statusDotBackground);
            this.mboundView21.setTextColor(modeTextColor);
            TextViewBindingAdapter.setText(this.mboundView3, statusText);
            this.mboundView3.setTextColor(statusTextColor);
            this.mboundView9.setImageDrawable(shieldDrawable);
            this.ringInner.setBackground(ringInnerBackground);
            this.ringMid.setBackground(ringMidBackground);
            this.ringOuter.setBackground(ringOuterBackground);
        }
        // Listeners are attached only on a full rebind. They read mSelf when clicked, so a later
        // setSelf needs no reattachment.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.connectButton.setOnClickListener(mCallback14);
            this.mboundView12.setOnClickListener(mCallback15);
            this.mboundView18.setOnClickListener(mCallback17);
            this.mboundView21.setOnClickListener(mCallback18);
            this.mboundView22.setOnClickListener(mCallback19);
            this.mboundView4.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xc041L) != 0) {
            // Start and end insets pad the root layout, while top and bottom insets pad the
            // mboundView1 LinearLayout.
            ViewBindingAdapter.setPaddingStart(this.mboundView0, insetsStart);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, insetsEnd);
            ViewBindingAdapter.setPaddingTop(this.mboundView1, insetsTop);
            ViewBindingAdapter.setPaddingBottom(this.mboundView1, insetsBottom);
        }
        if ((dirtyFlags & 0x9008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, forwardedText);
        }
        if ((dirtyFlags & 0x8002L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, flagText);
            this.mboundView13.setTextColor(flagTextColor);
        }
        if ((dirtyFlags & 0x8082L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, proxyText);
        }
        if ((dirtyFlags & 0x800aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView15, lineText);
        }
        if ((dirtyFlags & 0x8800L) != 0) {
            this.mboundView16.setFocusable(refreshEnabled);
            TextViewBindingAdapter.setText(this.mboundView16, refreshText);
            this.mboundView16.setTextColor(refreshTextColor);
            this.mboundView16.setOnClickListener(mCallback16);
            // setClickable must come after setOnClickListener, because attaching a listener makes
            // the view clickable; in the reverse order the refresh text would stay tappable while
            // refreshing.
            this.mboundView16.setClickable(refreshEnabled);
        }
        if ((dirtyFlags & 0xa000L) != 0) {
            this.mboundView18.setVisibility(announceVisibility);
        }
        // Announcement title and body are shown as given, and a null value goes straight to
        // setText.
        if ((dirtyFlags & 0x8004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView19, announceTitle);
        }
        if ((dirtyFlags & 0x8010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView20, announceBody);
        }
        // The mode text changes only on setMode or a full rebind, while its color follows
        // clashRunning instead.
        if ((dirtyFlags & 0x8200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView21, mode);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // Each case reads mSelf when the click happens and does nothing if it is null, for example
        // before setSelf has been called. Source 4 cannot fire while refreshing, because the
        // refresh text is then not clickable.
        switch (sourceId) {
            case 1: {
                MainDesign self = mSelf;
                if (self != null) {
                    self.request(com.github.kr328.clash.design.MainDesign.Request.OpenAbout);
                }
                break;
            }
            case 2: {
                MainDesign self = mSelf;
                if (self != null) {
                    self.request(com.github.kr328.clash.design.MainDesign.Request.ToggleStatus);
                }
                break;
            }
            case 7: {
                MainDesign self = mSelf;
                if (self != null) {
                    self.request(com.github.kr328.clash.design.MainDesign.Request.OpenWebsite);
                }
                break;
            }
            case 3: {
                MainDesign self = mSelf;
                if (self != null) {
                    self.request(com.github.kr328.clash.design.MainDesign.Request.OpenProxy);
                }
                break;
            }
            case 5: {
                MainDesign self = mSelf;
                if (self != null) {
                    self.request(com.github.kr328.clash.design.MainDesign.Request.OpenAnnouncement);
                }
                break;
            }
            case 6: {
                MainDesign self = mSelf;
                if (self != null) {
                    self.request(com.github.kr328.clash.design.MainDesign.Request.ToggleMode);
                }
                break;
            }
            case 4: {
                MainDesign self = mSelf;
                if (self != null) {
                    self.request(com.github.kr328.clash.design.MainDesign.Request.RefreshProfile);
                }
                break;
            }
        }
    }
}
