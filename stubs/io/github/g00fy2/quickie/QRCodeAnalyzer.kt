/*
 * Stand-in for the scanner library's analyzer, which keeps onSuccess private: it holds only the
 * callback that receives a scanned barcode.
 */
package io.github.g00fy2.quickie

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Scans no frames, unlike the library's analyzer.
 */
class QRCodeAnalyzer(val onSuccess: (Barcode) -> Unit)
