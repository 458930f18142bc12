/*
 * Fills a subclass's container with rows built from the OperationsDetail in the arguments: one row
 * per act, an optional discount row, an optional refusal row and a closing total. The subclass
 * must set llContainer in its onCreateView. onViewCreated reads it afterwards, and onDestroyView
 * clears it so the destroyed view's container is not kept.
 */
package com.garrobex.reimbursement.presentation.bottom_more_info

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.garrobex.common.domain.model.OperationsDetail
import com.garrobex.reimbursement.presentation.bottom_more_info.widget.ReimbursementDetailDiscountItem
import com.garrobex.reimbursement.presentation.bottom_more_info.widget.ReimbursementDetailOperationItem
import com.garrobex.reimbursement.presentation.bottom_more_info.widget.ReimbursementDetailRefusalStatusItem
import com.garrobex.reimbursement.presentation.bottom_more_info.widget.ReimbursementDetailTotalRefundedItem

/**
 * A typology of a refund (accident, disease, prevention), given in the "DATA" argument: lists its
 * acts, its voucher, why part of it was refused and the total refunded in [llContainer], which the
 * subclass sets when it inflates its layout.
 */
abstract class BaseDetailOperationsFragment : Fragment() {

    /**
     * Nullable and cleared in onDestroyView. If a subclass never sets it, onViewCreated returns
     * before adding anything.
     */
    protected var llContainer: LinearLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no OperationsDetail under DATA, no rows are added at all, not even the total.
        val operations = arguments?.getParcelable<OperationsDetail>("DATA") ?: return
        val container = llContainer ?: return
        operations.appActs?.forEach { act ->
            container.addView(ReimbursementDetailOperationItem(requireContext()).apply { bind(act.isRefund, act.amount, act.name) })
        }
        // A discount whose quantity is 0 or less gets no row.
        operations.discount?.takeIf { it.quantity > 0 }?.let { discount ->
            container.addView(ReimbursementDetailDiscountItem(requireContext()).apply { bind(null, discount.name, discount.description, discount.quantity) })
        }
        // A refusal is built for every typology; it says something only when the insurer gave a non-conformity.
        operations.refusal?.takeIf { it.name != null || it.description != null }?.let { refusal ->
            container.addView(ReimbursementDetailRefusalStatusItem(requireContext()).apply { bind(refusal.name, refusal.description) })
        }
        // The total sums only acts flagged isRefund. For example, acts of 30 (refund) and 20 (not
        // refund) give 30. With no acts, the total is 0, and the row is still added.
        container.addView(ReimbursementDetailTotalRefundedItem(requireContext()).apply {
            bind(operations.appActs.orEmpty().filter { it.isRefund }.sumOf { it.amount })
        })
    }

    /**
     * The reference is dropped before super, so the fragment never outlives its view while still
     * holding that view's container.
     */
    override fun onDestroyView() {
        llContainer = null
        super.onDestroyView()
    }
}
