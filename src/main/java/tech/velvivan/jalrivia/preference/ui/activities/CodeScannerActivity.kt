/*
 * Subclasses CaptureActivity and adds no members, so all its behavior is inherited unchanged.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import app.capture.CaptureActivity

class CodeScannerActivity : CaptureActivity()
