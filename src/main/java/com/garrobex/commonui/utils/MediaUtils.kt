/*
 * Starts camera, gallery, PDF-picker, crop and PDF-viewer activities for a fragment and turns
 * their results into local files. The add-picture sheet starts the gallery or PDF picker itself
 * and leaves the camera choice to a caller callback such as takePicture. Results arrive in the
 * fragment's onActivityResult under the request codes passed in. PDF URIs then go through
 * handlePdfResult, and images can be cropped with cropIt.
 */
package com.garrobex.commonui.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import com.garrobex.common.R
import com.garrobex.commonui.presentation.main.picture.AddPictureBottomSheetDialogFragment
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

object MediaUtils {

    private const val PDF_TYPE = "application/pdf"

    /**
     * Lets the user pick an openable PDF; the URI returns under code and can be passed to
     * handlePdfResult.
     */
    private fun takePdf(fragment: Fragment, code: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = PDF_TYPE
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        fragment.startActivityForResult(
            Intent.createChooser(
                intent, fragment.getString(R.string.pdf_file_choose_title)
            ), code
        )
    }

    fun showAddPictureDialog(
        fragment: Fragment,
        cameraCallBack: () -> Unit,
        requestGalleryCode: Int,
        requestPdfCode: Int
    ) {
        // The camera choice runs the caller's callback, while the gallery and PDF choices start
        // pickers that report under the two request codes.
        AddPictureBottomSheetDialogFragment.createInstance(
            cameraCallBack, {
                galleryIntent(fragment, requestGalleryCode)
            }, {
                takePdf(fragment, requestPdfCode)
            }
        ).show(fragment.childFragmentManager, "document_selection")
    }

    /**
     * Picked image URIs return under requestCode and suit cropIt's Uri overload.
     */
    private fun galleryIntent(fragment: Fragment, requestCode: Int) {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_PICK
        fragment.startActivityForResult(
            Intent.createChooser(
                intent, fragment.getString(R.string.generic_select_picture)
            ), requestCode
        )
    }

    @Suppress("DEPRECATION")
    fun takePicture(fragment: Fragment, code: Int): File? {
        var photoFile: File? = null
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no camera app, nothing starts and null is returned.
        if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
            try {
                // A millisecond prefix, as in <millis>picture.jpg, gives each shot a new name.
                photoFile = getPhotoFileUri(
                    fragment.context, "${System.currentTimeMillis()}picture.jpg"
                )
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            // The camera writes into this File, so callers must keep it to read the photo.
            if (photoFile != null) {
                val providerFile = FileProvider.getUriForFile(
                    fragment.requireActivity(),
                    "com.garrobex.france.fileprovider",
                    photoFile
                )
                // The camera app needs write access to the provider URI to store the photo.
                val flags =
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.flags = flags
                intent.putExtra(MediaStore.EXTRA_OUTPUT, providerFile)
                fragment.startActivityForResult(intent, code)
            }
        }
        return photoFile
    }

    /**
     * Returns a path under a subfolder of the app's external Pictures dir, creating the folder but
     * not the file.
     */
    fun getPhotoFileUri(context: Context?, fileName: String): File {
        var file =
            File(
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "GARROBEX"
            )
        // Failure is only logged; a null context gives a relative GARROBEX path.
        if (!file.exists() && !file.mkdirs()) {
            Timber.d("failed to create directory")
        }
        return File(file.path + File.separator + fileName)
    }

    /**
     * 1654/2339 ≈ 0.707 matches 21/29.7, so the size cap keeps the crop ratio. Output lands in
     * cacheDir as the name plus _cache (a.jpg becomes a.jpg_cache), and nothing runs without an
     * attached activity.
     */
    fun cropIt(file: File, fragment: Fragment, code: Int) {
        val activity = fragment.activity
        activity?.run {
            // A4 portrait ratio
            UCrop.of(
                Uri.fromFile(file),
                Uri.fromFile(File(cacheDir, "${file.name}_cache"))
            )
                .withAspectRatio(21f, 29.7f)
                .withMaxResultSize(1654, 2339)
                .start(activity, fragment, code)
        }
    }

    /**
     * Same crop for a URI; a URI with no last segment yields null_cache.
     */
    fun cropIt(uri: Uri, fragment: Fragment, code: Int) {
        fragment.activity?.run {
            UCrop.of(
                uri, Uri.fromFile(File(cacheDir, "${uri.lastPathSegment}_cache"))
            )
                .withAspectRatio(21f, 29.7f)
                .withMaxResultSize(1654, 2339)
                .start(this, fragment, code)
        }
    }

    /**
     * Null data or URI gives null. Content URIs are copied into a new time-stamped PDF in the
     * external files dir, and other URIs go through toFile, which accepts only file-scheme URIs.
     */
    @SuppressLint("Recycle")
    fun handlePdfResult(activity: Activity, data: Intent?): File? {
        val uri: Uri? = data?.data
        return uri?.run {
            if (uri.scheme.equals("content", ignoreCase = false)) {
                val inputStream = activity.contentResolver?.openInputStream(uri)
                val bytes: ByteArray? = inputStream?.readBytes()

                val f = File(activity.getExternalFilesDir(null), "File ${
                    System.currentTimeMillis()}.pdf")
                if (f.exists()) {
                    f.delete()
                }

                try {
                    val fOut = FileOutputStream(f)
                    fOut.write(bytes!!)
                    fOut.close()
                } catch (e: Exception) {
                }

                f
            } else {
                uri.toFile()
            }
        }
    }

    /**
     * Uses the packageName.provider authority, so the file must lie in a path it exposes.
     * NO_HISTORY keeps the viewer off the back stack, and a toast appears when no app opens PDFs.
     */
    fun openPdf(context: Context, file: File) {
        val fileUri = FileProvider.getUriForFile(
           context, "${context.packageName}.provider", file
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, PDF_TYPE)
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(
            intent, context.getString(R.string.generic_open_file)
        )
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            Timber.e("No PDF APP")
            Toast.makeText(
                context, context.getString(R.string.generic_install_pdf_application),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
