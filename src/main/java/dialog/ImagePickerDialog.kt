/*
 * Bottom sheet that obtains an image and hands it to onImagePick, optionally copying it into the
 * app cache and reporting the file through onImageSaved. onCreateDialog wires the three buttons;
 * launchCamera starts the capture intent under pickRequestCode, and onActivityResult handles two
 * result paths by request code. Permission results for request code 0 either run and then clear
 * the shared CameraPermissions.pendingCallback, or offer the app settings when the camera
 * permission is permanently denied.
 */
package dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.capture.ClickDispatcher
import app.log.Logs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jalrivia.promote.util.writeStreamToFile
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import tech.velvivan.jalrivia.teacher.R

/**
 * 底部弹出框，用于选择图片
 */
class ImagePickerDialog(
    val cameraRequestCode: Int = 77, // 相册选图请求码
    private val pickRequestCode: Int = 88, // 调用相机请求码
    private val onImagePick: (Uri?, Bitmap?) -> Unit = { _, _ -> }, // 选择图片的回调
    private val fileName: String? = "pickedImage", // 缓存图片的文件名
    private val onImageSaved: (File, String?) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (no-argument) has lost its callbacks, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(
        savedInstanceState: android.os.Bundle?
    ): android.app.Dialog {
        // theme comes from the fragment, so a style set on the fragment also applies to the sheet.
        val dialog = BottomSheetDialog(requireContext(), theme)

        val view = dialog.layoutInflater.inflate(
            R.layout.base_image_picker_bottom_sheet, null
        )

        view.findViewById<TextView>(R.id.btn_open_gallery)
            .setOnClickListener(PickerClickListener(this, view, 0))
        view.findViewById<TextView>(R.id.btn_open_camera)
            .setOnClickListener(PickerClickListener(this, view, 1))
        view.findViewById<TextView>(R.id.btn_cancel)
            .setOnClickListener(ClickDispatcher(dialog))

        dialog.setContentView(view)
        // expand the sheet
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    /**
     * Launch system camera activity
     */
    internal fun launchCamera(view: View) {
        val startIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val checkIntent = view.context.packageManager.resolveActivity(
            startIntent, PackageManager.MATCH_DEFAULT_ONLY
        )
        // Without a resolvable camera activity the call does nothing rather than throwing
        // ActivityNotFoundException.
        if (checkIntent != null) {
            startActivityForResult(startIntent, pickRequestCode)
        }
    }

    /**
     * Result of the gallery pick or of the camera capture
     */
    @Suppress("deprecation")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // This result carries a content Uri; it is handed on first, and then copied to
        // cacheDir/fileName only when fileName is not blank.
        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            dismiss()
            val uri = data?.data
            onImagePick(uri, null)
            // 如果有fileName变量存在，将文件保存到缓存目录中
            if (fileName.isNullOrBlank()) { return }
            uri?.let {
                saveCameraImage(it, fileName)
            }
        }
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            // The capture intent was started without an output Uri, so the result's "data" extra
            // holds a Bitmap, which may be null.
            val captureBitmap: Bitmap? = data?.getParcelableExtra("data")
            onImagePick(null, captureBitmap)

            // 相机拍摄的文件存放到临时目录
            fileName?.let { name ->
                if (name.isBlank()) { return }
                // The sheet is dismissed on this path only when fileName is non-blank; the bitmap
                // is written as JPEG at quality 100 and recycled in finally even if writing fails,
                // so onImagePick must not keep using it after returning.
                val imageFile = File(requireContext().cacheDir, fileName)
                try {
                    dismiss()
                    captureBitmap?.let {
                        imageFile.outputStream().use {
                            captureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        }
                        onImageSaved(imageFile, "image/jpeg")
                    }
                } catch (e: IOException) {
                    Logs.error("ImagePickerDialog, capture picture error")
                } finally {
                    captureBitmap?.recycle()
                }
            }
        }
    }

    // Copies the content behind the Uri into cacheDir under targetFileName and reports it with the
    // resolver's MIME type, which can be null; a missing source or a failed copy is only logged,
    // and onImageSaved is then not called.
    private fun saveCameraImage(cameraFileUri: Uri, targetFileName: String) {
        try {
            val context = requireContext()
            val inputStream = context.contentResolver.openInputStream(cameraFileUri)
            val imageCaptureFile = File(context.cacheDir, targetFileName)
            val fileMimeType = context.contentResolver.getType(cameraFileUri)
            inputStream?.use {
                try {
                    writeStreamToFile(imageCaptureFile, inputStream)
                    onImageSaved(imageCaptureFile, fileMimeType)
                } catch (error: IOException) {
                    Logs.error("ImagePickerDialog, Copy to file error")
                }
            }
        } catch (e: FileNotFoundException) {
            Logs.error("ImagePickerDialog, No such file")
        }
    }

    /**
     * Permission callback
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 0) {
            // An empty result array, as when the request is interrupted, counts as denied.
            val granted = grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (!granted) {
                // if user click `Deny & Do not ask again`, system won't present next dialog to user,
                // we have to provide a meaningful alert instead.
                val permanentDenied = !CameraPermissions.CAMERA_PERMISSIONS.any {
                    shouldShowRequestPermissionRationale(it)
                }
                if (permanentDenied) {
                    // This alert has no cancel button; its confirm action opens this app's
                    // settings page.
                    BaseAlertDialog(
                        context = requireContext(),
                        titleRes = R.string.base_require_permission_title,
                        messageRes = R.string.base_require_camera_permission_content,
                        onPositive = PermissionSettingsAction(this),
                        showCancel = false
                    ).show()
                }
            } else {
                CameraPermissions.pendingCallback?.grant()
            }

            // Cleared after every result for code 0, granted or not, so a later result cannot run
            // the same request again.
            CameraPermissions.pendingCallback = null
        }
    }

    private companion object {
        const val DEFAULT_STATE = 0
    }
}
