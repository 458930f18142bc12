/*
 * Forces each child's main-axis size to the RecyclerView's inner length divided by the item count.
 * Every path RecyclerView uses to make layout params goes through span. checkLayoutParams rejects
 * params of another size, so RecyclerView regenerates them through the same path, which also
 * catches children bound before the count or size changed.
 */
package com.garrobex.commonui.presentation.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose items share the RecyclerView's whole width (or height, when
 * vertical) in equal parts, so a few steps fill the bar instead of bunching up at its start.
 */
class SpanningLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = span(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = span(super.generateLayoutParams(lp))

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams = span(super.generateLayoutParams(c, attrs))

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        val size = spanSize()
        // While spanSize is 0, any params pass. Otherwise the main-axis dimension must match
        // exactly: 3 items in a 300 px horizontal bar require a width of 100.
        return super.checkLayoutParams(lp) && (size <= 0 || (if (orientation == HORIZONTAL) lp?.width else lp?.height) == size)
    }

    /** The part of the RecyclerView each item gets, or 0 before it is measured or filled. */
    private fun spanSize(): Int {
        if (itemCount == 0) return 0
        // Integer division drops the remainder: 1000 px over 3 items gives 333 each, leaving 1 px
        // unused at the end.
        return if (orientation == HORIZONTAL) (width - paddingStart - paddingEnd) / itemCount
        else (height - paddingTop - paddingBottom) / itemCount
    }

    private fun span(lp: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        val size = spanSize()
        // Before measuring, the size is 0 (or negative if padding exceeds it), so the params keep
        // the size the base class gave them.
        if (size > 0) {
            if (orientation == HORIZONTAL) lp.width = size else lp.height = size
        }
        return lp
    }
}
