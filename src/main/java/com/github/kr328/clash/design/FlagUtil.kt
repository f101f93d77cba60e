/*
 * Builds its list once, on first use of FlagUtil. Each letter becomes the code point 0x1F1E6 plus
 * the letter's distance from 'A', so 'H' gives 0x1F1ED and 'K' gives 0x1F1F0, and a pair of these
 * regional indicator symbols renders as one flag. List order matters wherever the first matching
 * code is taken.
 */
package com.github.kr328.clash.design

object FlagUtil {
    /** Country codes as they stand in proxy names, each with its flag emoji. */
    @JvmField
    val codes = "HK TW JP SG KR US GB DE FR NL CA AU IN RU".split(" ").map { code ->
        code to code.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }
}
