/*
 * Opens a date dialog that starts on today and only allows dates from two years ago up to today,
 * then passes the chosen year, month and day to callback. The toDate extension turns such a date
 * back into a Calendar time and formats it with wsDateToddMMyyyy.
 */
package com.garrobex.commonui.presentation.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.garrobex.common.utils.wsDateToddMMyyyy
import com.garrobex.design.system.legacy.R
import java.util.Calendar

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * month is zero-based, as Calendar.MONTH and DatePickerDialog use it.
     */
    data class PickerDate (val year: Int, val month: Int, val dayOfMonth: Int)

    var callback: ((PickerDate) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()

        // Create a new instance of DatePickerDialog and return it
        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH)
        val day = today.get((Calendar.DAY_OF_MONTH))

        // Both bounds are clones, so today stays unchanged; if today is the 10th of a month in
        // year N, the minimum is that same day in year N-2.
        val min = (today.clone() as Calendar).apply { add(Calendar.YEAR, -2) }
        val max = today.clone() as Calendar

        val picker = DatePickerDialog(requireContext(), R.style.MyDatePickerDialogTheme, this, year, month, day).apply {
            datePicker.minDate = min.timeInMillis
            datePicker.maxDate = max.timeInMillis
        }
        return picker
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        callback?.invoke(PickerDate(year, month, dayOfMonth))
    }
}

/**
 * Starts from the current time, so the time of day from now is kept and only the date fields are
 * replaced.
 */
fun DatePickerFragment.PickerDate.toDate(): String = Calendar.getInstance().apply {
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, month)
    set(Calendar.DAY_OF_MONTH, dayOfMonth)
}.time.wsDateToddMMyyyy()
