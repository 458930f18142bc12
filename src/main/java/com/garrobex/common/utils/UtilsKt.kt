/*
 * Stateless extension helpers shared across the app: pixel and dp conversion, date formatting and
 * parsing in the device locale, age computation, string and null-check helpers, and a
 * consent-based value swap. The image path runs in two steps. createFileFromUri copies a content
 * Uri into app storage, then compressedAsRequestBody turns that file into an OkHttp body, using
 * rotateImage to apply the EXIF orientation and recompressing until the size fits. Each function
 * builds its own formatter or Calendar, so calls share no state.
 */
package com.garrobex.common.utils

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.google.gson.Gson
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.garrobex.common.R
import com.garrobex.common.domain.usecase.Either
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * Byte limit that compressedAsRequestBody checks first against the decoded bitmap's memory size,
 * then against each JPEG output.
 */
const val IMAGE_MAX_SIZE = 5000000

/**
 * Subfolder of filesDir that createFileFromUri copies picked content into.
 */
const val PICKED_IMAGES_FOLDER_NAME = "pickedImages"

/**
 * Divides by the system display density and truncates, so at density 2.75, 100 px gives 36 dp;
 * Resources.getSystem means no Context is needed.
 */
val Int.pxToDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by the density and truncates toward zero, so at density 2.75, 10 dp gives 27 px.
 */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun <T> T.toRight(): Either.Right<T> = Either.Right(this)

/**
 * Resolves a string resource by name at runtime; getIdentifier returns 0 for an unknown name, and
 * getString(0) then throws Resources.NotFoundException.
 */
fun Context.getStringResourceByName(aString: String): String {
    val packageName = packageName
    val resId = resources.getIdentifier(aString, "string", packageName)
    return getString(resId)
}

fun Any.toJsonString() = Gson().toJson(this)

/**
 * Tries the device language code first, then the "fr" entry, and returns the literal "???" only
 * when both are absent.
 */
fun HashMap<String, String>.getTranslation(): String =
    this[Locale.getDefault().language] ?: this["fr"] ?: "???"

/**
 * The Z pattern letter writes a numeric offset such as +0100, in the default time zone.
 */
fun Date.wsDateToyyyyMMddTHHmmssSSSZ(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.time = this
    return dateFormat.format(calendar.time)
}

/**
 * MMMM gives the full month name in the device language rather than a number.
 */
fun Date.wsDateToMMyyyy(): String {
    val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.time = this
    return dateFormat.format(calendar.time)
}

fun Date.wsDateToMonth(): String {
    val dateFormat = SimpleDateFormat("MMMM", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.time = this
    return dateFormat.format(calendar.time)
}

fun Date.wsDateToYYYY(): String {
    val dateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.time = this
    return dateFormat.format(calendar.time)
}

/**
 * Day of month from 1 to 31, read in the default time zone.
 */
fun Date.wsDateToDayValue(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar[Calendar.DAY_OF_MONTH]
}

fun Date.wsDateToddMMyyyy(): String {
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.time = this
    return dateFormat.format(calendar.time)
}

fun Date.wsDateToyyyyMMdd(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.time = this
    return dateFormat.format(calendar.time)
}

/**
 * Unparsable text makes parse throw ParseException rather than return null; SimpleDateFormat is
 * lenient by default, so out-of-range days or months roll over into the next month or year.
 */
fun String.parseDateToWs(): Calendar {
    val dateWithSlash = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(this)
    val cal = Calendar.getInstance()
    cal.time = dateWithSlash!!
    return cal
}

/**
 * Expects a numeric offset after the seconds, with no milliseconds.
 */
fun String.parseyyyyMMddTHHmmssZ(): Calendar {
    val dateWithSlash = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(this)
    val cal = Calendar.getInstance()
    cal.time = dateWithSlash!!
    return cal
}

fun String.parseyyyyMMdd(): Calendar {
    val dateWithSlash = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(this)
    val cal = Calendar.getInstance()
    cal.time = dateWithSlash!!
    return cal
}

/**
 * Formats the time from a GMT timestamp to baseCal, or to now, as whole months below twelve and
 * whole years from twelve up; day of month is ignored.
 */
fun String.dateToAge(
    context: Context,
    baseCal: Calendar? = null
): String {
    val dateFormatG = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    dateFormatG.timeZone = java.util.TimeZone.getTimeZone("GMT")
    val parsedDate = dateFormatG.parse(this)
    val dateOfBirth: Calendar = java.util.Calendar.getInstance()
    dateOfBirth.time = parsedDate!!
    val today: Calendar = baseCal ?: java.util.Calendar.getInstance()
    var counter = 0
    // Counts months by stepping the birth date forward one month at a time. Born in March of year
    // N with base January of N+2: this loop takes 22 steps, the next takes none, and 22 / 12 gives
    // "1" plus the singular year string. A birth date after the base gives 0 months.
    while (dateOfBirth[Calendar.YEAR] < today[Calendar.YEAR]) {
        counter++
        dateOfBirth.add(Calendar.MONTH, 1)
    }
    while (dateOfBirth[Calendar.MONTH] < today[Calendar.MONTH]) {
        counter++
        dateOfBirth.add(Calendar.MONTH, 1)
    }
    // Don't display the month if higher than a year
    return if (counter >= 12) {
        val nbYear = (counter / 12)
        if (nbYear == 1) "$nbYear ${context.getString(R.string.generic_year)}"
        else "$nbYear ${context.getString(R.string.generic_years)}"
    } else "$counter ${context.getString(R.string.generic_month)}"
}

/**
 * Whole years from this date to now, one less if this year's birthday has not come yet; a future
 * date throws IllegalArgumentException, which the ParseException catch does not handle.
 */
fun Date.dateToAge(): Int {
    var age = 0
    try {
        val today = Calendar.getInstance(Locale.getDefault())
        val dob = Calendar.getInstance(Locale.getDefault())
        dob.time = this
        // in case of an unborn user yet an invalid date has been set
        if (dob.after(today)) {
            throw IllegalArgumentException("Can't be born in the future")
        }
        val yearToday = today.get(Calendar.YEAR)
        val age2 = dob.get(Calendar.YEAR)
        age = yearToday - age2
        val monthToday = today.get(Calendar.MONTH)
        val monthDOB = dob.get(Calendar.MONTH)
        // Born in a later month than the current one means the birthday is still ahead this year.
        if (monthDOB > monthToday) {
            age--
        } else if (monthDOB == monthToday) {
            val dateToday = today.get(Calendar.DAY_OF_MONTH)
            val dateDOB = dob.get(Calendar.DAY_OF_MONTH)
            if (dateDOB > dateToday) {
                age--
            }
        }
    } catch (e: ParseException) {
        Timber.w(e, "getAge()")
    }
    return age
}

@Throws(IOException::class)
fun Context.createFileFromUri(uri: Uri): File {
    // mkdir creates the folder when missing and returns false when it already exists, which is
    // ignored here.
    val outputDir = File(filesDir, PICKED_IMAGES_FOLDER_NAME).also { it.mkdir() }
    val mimeType = contentResolver?.getType(uri)
    // Only image/png keeps its extension; every other or unknown type is named .jpg.
    val extension = if (mimeType == "image/png") ".png" else ".jpg"
    val outputFile = File(outputDir, "${UUID.randomUUID()}$extension")

    // When openInputStream returns null, nothing is written, yet the new path is still returned.
    // Copy errors are only logged, so a partly written file may come back.
    contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(outputFile).use { output ->
            try {
                val buffer = ByteArray(4 * 1024) // or other buffer size
                var read: Int
                // Copies in 4 KB chunks until read signals end of stream with -1.
                while (input.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            } catch (e: Exception) {
                Timber.e(e, "error")
            } finally {
                input.close()
            }
        }
    }
    return outputFile
}

/**
 * Returns a new bitmap with filtering on; for 90 or 270 degrees the width and height swap.
 */
fun Bitmap.rotateImage(angle: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(angle) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

@Throws(IOException::class)
fun File.compressedAsRequestBody(contentType: MediaType? = null): RequestBody {
    // Only the three pure rotations are mapped; mirrored or transposed orientations fall through
    // to 0 degrees.
    val orientation =
        ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    val rotationInDegrees = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> 0f
    }
    FileInputStream(this).use {
        // If the file cannot be decoded as a bitmap, the raw file is sent unchanged.
        val bm: Bitmap = BitmapFactory.decodeStream(it) ?: return asRequestBody(contentType)
        val rotatedBitmap = bm.rotateImage(rotationInDegrees)
        // allocationByteCount is the uncompressed in-memory size, for example 2000×1500 ARGB_8888
        // gives 12,000,000 bytes, so the loop runs. When it is already within the limit, stream
        // stays null and the original file is sent without rotation.
        var originalLength = rotatedBitmap.allocationByteCount
        var stream: ByteArrayOutputStream? = null
        Timber.e("original size=$originalLength")
        var quality = 100
        // Each pass lowers quality by 10 and recompresses the rotated bitmap from scratch, so the
        // first attempt is at 90.
        while (originalLength > IMAGE_MAX_SIZE) {
            quality -= 10
            stream = ByteArrayOutputStream()
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            originalLength = stream.size()
        }
        val byteArray: ByteArray? = stream?.toByteArray()
        return if (byteArray == null) asRequestBody(contentType)
        else {
            Timber.e("compressed size = ${byteArray.size}, quality=$quality")
            byteArray.toRequestBody(contentType)
        }
    }
}

fun sendMail(
    context: Context,
    to: String,
    subject: String,
    message: String?
) {
    // Subject goes into the mailto query and into EXTRA_SUBJECT; ACTION_SENDTO with a mailto Uri
    // limits the chooser to mail handlers.
    val uriText = "mailto:$to?subject=$subject"
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    emailIntent.data = Uri.parse(uriText)
    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message)
    context.startActivity(
        Intent.createChooser(
            emailIntent,
            "Send email"
        )
    )
}

fun String.capitalizeNotDeprecated() =
    if (isNotEmpty()) buildString {
        // Title-cases only a lowercase first character and keeps the rest as is; an empty string
        // comes back unchanged.
        append(if (this@capitalizeNotDeprecated[0].isLowerCase()) this@capitalizeNotDeprecated[0].titlecase(Locale.getDefault()) else this@capitalizeNotDeprecated[0].toString()).append(
            this@capitalizeNotDeprecated.substring(
                1
            )
        )
    } else this

/**
 * Runs block only when every argument is non-null, passing them as non-null types. The result is
 * null either when an argument is null or when block itself returns null.
 */
fun <T1 : Any, T2 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    block: (T1, T2) -> R?
): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    block: (T1, T2, T3) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    block: (T1, T2, T3, T4) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    p5: T5?,
    block: (T1, T2, T3, T4, T5) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(
        p1,
        p2,
        p3,
        p4,
        p5
    ) else null
}

/**
 * Asks the OneTrust headless SDK for the consent status of group "C0002"; a status of 0 yields the
 * string "Anonymous", any other yields the receiver itself, so the result type is Any.
 */
fun Any.anonymize(context: Context) =
    OTPublishersHeadlessSDK(context).getConsentStatusForGroupId("C0002").let {
        if (it == 0) {
            "Anonymous"
        } else {
            this
        }
    }

/**
 * True only for the exact, case-sensitive names "staging" and "mockable".
 */
fun String.isDevEnv() = listOf("staging", "mockable").contains(this)
