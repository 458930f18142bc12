/*
 * Turns files into multipart parts for upload. Paths ending in ".pdf" are sent as they are with
 * the PDF type, and every other file is treated as an image. An image is decoded, turned upright
 * from its EXIF orientation, then encoded again as JPEG at lower and lower quality until it is
 * under the size limit. If decoding fails, or the bitmap is already under the limit, the original
 * file bytes are sent.
 */
package com.garrobex.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private const val IMAGE_TYPE = "image/*"
private const val PDF_TYPE = "application/pdf"
/**
 * Byte limit. It is checked first against the decoded bitmap's memory size, then against each JPEG
 * output.
 */
private const val IMAGE_MAX_SIZE = 5_000_000

/**
 * Transform a list of [File] into a list of [MultipartBody.Part]
 *
 * @param multipartName : String
 */
fun List<File>.toMultipart(multipartName: String) = map { file ->
    convertMultiPart(multipartName, file)
}

/**
 * Transform a [File] into a [MultipartBody.Part], compressing it when it is an image
 *
 * @param multipartName : String
 */
private fun convertMultiPart(
    multipartName: String,
    file: File
): MultipartBody.Part = if (file.path.endsWith(".pdf", ignoreCase = true)) {
    // Detection relies only on a ".pdf" suffix, in any letter case.
    val requestFile = file.asRequestBody(PDF_TYPE.toMediaType())
    MultipartBody.Part.createFormData(multipartName, file.name, requestFile)
} else {
    MultipartBody.Part.createFormData(
        multipartName,
        file.name,
        file.compressedAsRequestBody(IMAGE_TYPE.toMediaTypeOrNull())
    )
}


/**
 * EXIF is read before decoding because BitmapFactory does not apply orientation itself.
 * contentType is attached unchanged, whether raw or re-encoded bytes are sent.
 */
fun File.compressedAsRequestBody(contentType: MediaType? = null): RequestBody {
    // Read the image's orientation
    val orientation = ExifInterface(this.path).getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )

    // Rotate Bitmap
    val rotate = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> 0f
    }

    return FileInputStream(this).use {
        // If decoding yields null, the raw file body is returned from inside use, so the stream
        // still closes.
        val bitmap = BitmapFactory.decodeStream(it)?.rotateImage(rotate)
            ?: return this.asRequestBody(contentType)
        // This is the uncompressed pixel memory. For example, 4000x3000 ARGB_8888 is 48,000,000
        // bytes, so such a photo enters the loop.
        var imageSize: Int = bitmap.allocationByteCount
        var quality = 100
        var outputStream: ByteArrayOutputStream? = null
        // Each pass starts a new stream and compresses from the full bitmap at quality 90, then
        // 80, 70 and so on, until the output is at most 5,000,000 bytes.
        while (imageSize > IMAGE_MAX_SIZE) {
            quality -= 10
            outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            imageSize = outputStream.size()
        }

        // outputStream stays null when the loop never ran, so the original file is sent, not a
        // re-encoded copy.
        outputStream?.toByteArray()?.toRequestBody(contentType) ?: this.asRequestBody(contentType)
    }
}

fun Bitmap.rotateImage(angle: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle)
    // filter=true smooths the rotated pixels. For 90 or 270 degrees, the result's width and height
    // swap.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
