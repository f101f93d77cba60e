/*
 * Names one log file; two instances are equal when their file names are.
 */
package com.github.kr328.clash.design.model

data class LogFile(val fileName: String)
