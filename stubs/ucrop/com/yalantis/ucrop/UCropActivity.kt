// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity). Where uCrop lets the user
// frame the picture, this one takes the largest centred frame of the requested aspect ratio, scales
// it down to the maximum size, writes it as JPEG to the destination Uri and finishes with RESULT_OK
// and that Uri (or RESULT_CANCELED when the source cannot be read).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.FileOutputStream

class UCropActivity : Activity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val destination = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        val picture = source?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (picture == null || destination == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val cropped = crop(
            picture,
            intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f),
            intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
        )
        // Like uCrop, a file destination is written straight to its path.
        val output = if (destination.scheme == "file") FileOutputStream(destination.path!!) else contentResolver.openOutputStream(destination)!!
        output.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        finish()
    }

    private fun crop(picture: Bitmap, ratioX: Float, ratioY: Float, maxWidth: Int, maxHeight: Int): Bitmap {
        var width = picture.width
        var height = picture.height
        // Example: a 4000x3000 picture at ratio 1:1 gives 4000 > 3000, so width becomes 3000 and
        // the frame starts at x 500; a 1500x1500 maximum then scales it by 0.5 to 1500x1500.
        if (ratioX > 0f && ratioY > 0f) {
            if (width * ratioY > height * ratioX) width = (height * ratioX / ratioY).toInt().coerceAtLeast(1)
            else height = (width * ratioY / ratioX).toInt().coerceAtLeast(1)
        }
        val framed = Bitmap.createBitmap(picture, (picture.width - width) / 2, (picture.height - height) / 2, width, height)
        val scale = minOf(
            if (maxWidth > 0) maxWidth.toFloat() / width else 1f,
            if (maxHeight > 0) maxHeight.toFloat() / height else 1f,
            1f
        )
        return if (scale < 1f) Bitmap.createScaledBitmap(framed, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true) else framed
    }
}
