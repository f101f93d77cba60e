package com.github.kr328.clash

import android.app.Activity

/** The profiles screen that the main screen's snackbar opens; its list is not part of this app yet. */
class ProfilesActivity : Activity()
