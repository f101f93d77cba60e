package com.github.kr328.clash

import com.github.kr328.clash.design.MainDesign

private suspend fun MainActivity.ensureProfileAndFetch(design: MainDesign) {
    ensureDefaultProfile()

    // The default profile is ensured before fetch runs.
    fetch(design)
}
