/*
 * A design whose one request asks to open a given log file.
 */
package com.github.kr328.clash.design

import com.github.kr328.clash.design.model.LogFile

class LogsDesign : Design() {
    sealed class Request {
        class OpenFile(val file: LogFile) : Request()
    }
}
