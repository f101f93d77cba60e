package com.github.kr328.clash.common.util

import android.content.Intent
import net.fanvpn.android.R
import kotlin.reflect.KClass

/** An explicit intent for one of this app's own activities. */
fun getIntent(kClass: KClass<*>): Intent =
    Intent().setClassName(R::class.java.name.substringBeforeLast('.'), kClass.java.name)
