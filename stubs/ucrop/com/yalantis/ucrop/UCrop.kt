// Stand-in for uCrop (com.yalantis.ucrop), the image crop screen, which the registry serves only in
// its pre-androidx form. UCrop builds the request as uCrop does (source, destination, aspect ratio,
// maximum size) and starts UCropActivity for a result; getOutput() reads the cropped image's Uri
// from that result.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    private var aspectRatioX = 0f
    private var aspectRatioY = 0f
    private var maxWidth = 0
    private var maxHeight = 0

    companion object {
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY"

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }

    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        aspectRatioX = x
        aspectRatioY = y
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop = apply {
        maxWidth = width
        maxHeight = height
    }

    /**
     * Writes every extra, with unset ones as 0, which UCropActivity reads as no constraint; uCrop
     * adds ratio and size only once they are set.
     */
    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java)
        .putExtra(EXTRA_INPUT_URI, source)
        .putExtra(EXTRA_OUTPUT_URI, destination)
        .putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX)
        .putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY)
        .putExtra(EXTRA_MAX_SIZE_X, maxWidth)
        .putExtra(EXTRA_MAX_SIZE_Y, maxHeight)

    /** Starts the crop screen for [fragment]'s result. */
    @Suppress("DEPRECATION")
    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(getIntent(context), requestCode)
    }
}
