/*
 * Stateless extension helpers for the UI layer: they size dialogs, switch view visibility, tint
 * and lighten colors, format amounts, percents and date strings, guard navigation, style list
 * dividers, hide the keyboard and style text with spans. Each helper acts only on its receiver and
 * arguments and keeps nothing between calls. All the date helpers follow one chain: parse the
 * string, take its time value, format it, and return "-" as soon as any step yields null.
 */
package com.garrobex.commonui.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.DividerItemDecoration

import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.utils.parseyyyyMMdd
import com.garrobex.common.utils.parseyyyyMMddTHHmmssZ
import com.garrobex.common.utils.capitalizeNotDeprecated
import com.garrobex.common.utils.wsDateToDayValue
import com.garrobex.common.utils.wsDateToMMyyyy
import com.garrobex.common.utils.wsDateToMonth
import com.garrobex.common.utils.wsDateToYYYY
import com.garrobex.common.utils.wsDateToddMMyyyy
import com.garrobex.design.system.legacy.R

import java.text.DecimalFormat

/**
 * Width comes from the whole screen's system metrics, not the window; at 1080 px wide and 90
 * percent the dialog gets 972 px, with its height wrapping content. Nothing happens until the
 * dialog and its window exist.
 */
fun DialogFragment.setWidthPercent(percentage: Int) {
    val percent: Float = percentage.toFloat() / 100
    val dm: DisplayMetrics = Resources.getSystem().displayMetrics
    val rect: Rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)

    val percentWidth = rect.width() * percent

    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * GONE frees the layout space; visibleInvisible below keeps the space by using INVISIBLE.
 */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.visibleInvisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

/**
 * The stored color is prefixed with "#" for parseColor; any exception from parsing falls back to
 * the base color resource.
 */
fun AnimalEntity.getColor(context: Context): Int {
    return try {
        Color.parseColor("#" + contractColor)
    } catch (e: Exception) {
        ContextCompat.getColor(context, R.color.baseColor)
    }
}

fun Context.getTintedCloseDrawable(colorId: Int? = null): Drawable {

    // mutate() gives this drawable its own state, so tinting does not change other uses of the
    // same icon resource; the !! throws if the resource cannot be loaded.
    var cancelButtonImage = ContextCompat.getDrawable(this, R.drawable.ic_close_black_24dp)!!.mutate()

    cancelButtonImage = DrawableCompat.wrap(cancelButtonImage)

    DrawableCompat.setTint(cancelButtonImage, ContextCompat.getColor(this, colorId ?: R.color.colorPrimary))

    // SRC_IN fills the icon's shape with the tint and keeps its alpha; a null colorId tints with
    // colorPrimary.
    DrawableCompat.setTintMode(cancelButtonImage, PorterDuff.Mode.SRC_IN)
    return cancelButtonImage
}

/**
 * Each RGB channel is scaled up by the fraction and alpha is kept; with 0.2, a channel of 100
 * becomes 120.
 */
fun Int.lightenColor(fraction: Double): Int {
    var red = Color.red(this)
    var green = Color.green(this)
    var blue = Color.blue(this)
    red = lightenChannel(red, fraction)
    green = lightenChannel(green, fraction)
    blue = lightenChannel(blue, fraction)
    val alpha = Color.alpha(this)
    return Color.argb(alpha, red, green, blue)
}

private fun lightenChannel(color: Int, fraction: Double): Int {
    // Capped at 255: 200 with fraction 0.5 gives 300, which is clamped to 255.
    return Math.min(color + color * fraction, 255.0).toInt()
}

fun Float.toFormatAmount(): String {
    val floatValue: Float = this
    // A value with a fraction prints two decimals (12.5 gives "12.50 €"); a whole value prints
    // none (12.0 gives "12 €"). Both formats use the default locale for the decimal separator.
    return if (floatValue % 1 > 0) {
        "${
            String.format(
                "%.2f",
                floatValue
            )
        } €"
    } else {
        "${
            DecimalFormat("0.#").format(
                floatValue
            )
        } €"
    }
}

fun Double.toFormatAmount(): String {
    val floatValue: Double = this
    return if (floatValue % 1 > 0) {
        "${
            String.format(
                "%.2f",
                floatValue
            )
        } €"
    } else {
        "${
            DecimalFormat("0.#").format(
                floatValue
            )
        } €"
    }
}

/**
 * Returns "-" when the receiver is null or the parse yields null; the variants ending in 2 use
 * parseyyyyMMdd instead of parseyyyyMMddTHHmmssZ.
 */
fun String?.dateFormat(): String {
    var date = this?.parseyyyyMMddTHHmmssZ()
    val tempDate = date?.time
    return tempDate?.wsDateToddMMyyyy() ?: "-"
}

fun String?.dateFormat2(): String {
    var date = this?.parseyyyyMMdd()
    val tempDate = date?.time
    return tempDate?.wsDateToddMMyyyy() ?: "-"
}

fun String?.dateFormatHeader(): String {
    var date = this?.parseyyyyMMddTHHmmssZ()
    val tempDate = date?.time
    return tempDate?.wsDateToMMyyyy()?.capitalizeNotDeprecated() ?: "-"
}

fun String?.dateFormatMonth(): String {
    var date = this?.parseyyyyMMddTHHmmssZ()
    val tempDate = date?.time
    return tempDate?.wsDateToMonth()?.capitalizeNotDeprecated() ?: "-"
}

fun String?.dateFormatMonth2(): String {
    var date = this?.parseyyyyMMdd()
    val tempDate = date?.time
    return tempDate?.wsDateToMonth()?.capitalizeNotDeprecated() ?: "-"
}

fun String?.dateFormatYear(): String {
    var date = this?.parseyyyyMMddTHHmmssZ()
    val tempDate = date?.time
    return tempDate?.wsDateToYYYY()?.capitalizeNotDeprecated() ?: "-"
}

fun String?.dateFormatYear2(): String {
    var date = this?.parseyyyyMMdd()
    val tempDate = date?.time
    return tempDate?.wsDateToYYYY()?.capitalizeNotDeprecated() ?: "-"
}

fun String?.dateFormatDayValue(): String {
    return this?.parseyyyyMMddTHHmmssZ()?.time?.wsDateToDayValue()?.toString() ?: "-"
}

fun String?.dateFormatDayValue2(): String {
    return this?.parseyyyyMMdd()?.time?.wsDateToDayValue()?.toString() ?: "-"
}

fun Double.toFormatPercent(): String {
    // Rounds to a whole number with no percent sign: 42.6 gives "43".
    return String.format("%.0f", this)
}


fun NavController.navigateSafe(
    directions: NavDirections,
    args: NavOptions? = null
) {
    // The action is looked up on the current destination; if none matches, or there is no
    // destination, the call does nothing.
    val action = currentDestination?.getAction(directions.actionId)
    // Caller options replace the defaults completely; the default enter and exit animations apply
    // only when args is null.
    val navOptions = args ?: NavOptions.Builder()
        .setEnterAnim(R.anim.nav_default_enter_anim)
        .setExitAnim(R.anim.nav_default_exit_anim)
        .setPopEnterAnim(R.anim.nav_default_enter_anim)
        .setPopExitAnim(R.anim.nav_default_exit_anim)
        .build()

    action?.run { navigate(directions, navOptions) }
}

fun DividerItemDecoration.borderColored(context: Context): DividerItemDecoration {
    // Returns the same decoration so the call can be chained; the !! throws if the separator
    // drawable is missing.
    return this.apply {
        val drawable = ContextCompat.getDrawable(
            context,
            R.drawable.list_separator_shape
        )!!
        setDrawable(drawable)
    }
}

fun Activity.hideKeyboard() {
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // With nothing focused, a fresh View still gives the call a view to read a window token from.
    val view = this.currentFocus ?: View(this)
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun String.formatMarkdownBoldText(): CharSequence {
    val result = SpannableStringBuilder()
    // Text between asterisks lands at odd indexes and is made bold, and the asterisks are dropped:
    // "a *b* c" gives "a b c" with "b" bold. An unmatched asterisk makes everything after it bold.
    val splitted: List<String> = split("*")
    for ((index, part) in splitted.withIndex()) {
        if (index % 2 == 0) {
            result.append(part)
        } else {
            result.append(part, StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return result
}

fun String.colorLastChars(color: Int): CharSequence {
    val stringToSpan = SpannableStringBuilder(this)
    // The span covers only the last character, so the string must not be empty, or the start index
    // becomes -1.
    stringToSpan.setSpan(
        ForegroundColorSpan(color),
        length - 1,
        length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    return stringToSpan
}

/**
 * The length parameter shadows String.length and must not exceed it; color and bold span the same
 * range, and the inclusive flags extend both over text later inserted at either edge.
 */
fun String.colorFirstChars(length: Int, color: Int): CharSequence {
    val stringToSpan = SpannableStringBuilder(this)
    stringToSpan.setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    stringToSpan.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    return stringToSpan
}
