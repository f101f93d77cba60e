/*
 * Four edge sizes exposed to Java as plain fields; equality compares all four, so an identical
 * value can be told apart from a change.
 */
package com.github.kr328.clash.design.ui

data class Insets(
    @JvmField val start: Int,
    @JvmField val top: Int,
    @JvmField val end: Int,
    @JvmField val bottom: Int,
)
