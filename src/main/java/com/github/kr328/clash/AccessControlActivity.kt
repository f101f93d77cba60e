/*
 * A bare activity that adds nothing to Activity; the tests use it as a host for dialogs, finishing
 * and package checks.
 */
package com.github.kr328.clash

import android.app.Activity

class AccessControlActivity : Activity()
