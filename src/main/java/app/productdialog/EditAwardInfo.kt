/*
 * Values gathered by EditAwardDialog's confirm button and handed to its onConfirm callback.
 */
package app.productdialog

import java.io.File

data class EditAwardInfo(
    val name: String,
    val coin: Int,
    val stockCount: Int,
    val imageFile: File?,
    val imageMimeType: String?,
)
