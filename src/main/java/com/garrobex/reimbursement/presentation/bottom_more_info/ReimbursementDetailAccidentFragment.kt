/*
 * Accident typology of the refund detail. It inflates the shared typology layout, hands its
 * operations container to the base class and fills the two ceiling amounts from the
 * OperationsDetail in its arguments. The base class then adds the operation rows in onViewCreated.
 */
package com.garrobex.reimbursement.presentation.bottom_more_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garrobex.common.domain.model.OperationsDetail
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.reimbursement.R

class ReimbursementDetailAccidentFragment : BaseDetailOperationsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is the same layout the disease typology inflates, so both share one set of view
        // ids.
        val view = inflater.inflate(R.layout.fragment_reimbursement_detail_prevent, container, false)
        val llContainer = view.findViewById<LinearLayout>(R.id.ll_detail_operations)
        // Hands the container to the llContainer property inherited from
        // BaseDetailOperationsFragment.
        this.llContainer = llContainer
        val tvHeaderValue = view.findViewById<TextView>(R.id.tv_header_value)
        val tvInitialValue = view.findViewById<TextView>(R.id.tv_inital_value)
        // Read from arguments, which Android restores when the fragment is recreated. The "DATA"
        // key must match newInstance. With no arguments, both amounts get null text.
        val myData = arguments?.getParcelable<OperationsDetail>("DATA")
        // The remaining ceiling goes in the header and the basic ceiling below it. A missing
        // upperLimits or ceiling leaves that text null.
        tvHeaderValue.text = myData?.upperLimits?.remainingCeiling?.toFormatAmount()
        tvInitialValue.text = myData?.upperLimits?.basicCeiling?.toFormatAmount()
        return view
    }

    companion object {
        /**
         * Building the fragment this way is what puts the OperationsDetail in the arguments that
         * both onCreateView and the base class read.
         */
        fun newInstance(operations: OperationsDetail) = ReimbursementDetailAccidentFragment().apply {
            arguments = Bundle().apply {
                putParcelable("DATA", operations)
            }
        }
    }
}
