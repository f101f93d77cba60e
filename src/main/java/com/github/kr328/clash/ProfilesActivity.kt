package com.github.kr328.clash

import android.app.Activity

/** The profiles screen; its content is not part of this app's main screen. */
class ProfilesActivity : Activity()
