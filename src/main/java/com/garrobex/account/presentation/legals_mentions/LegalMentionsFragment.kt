/*
 * Inflates the fixed legal notice layout; the fragment holds no state, observes nothing and reacts
 * to no input.
 */
package com.garrobex.account.presentation.legals_mentions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment

/**
 * The legal notice, reached from the legal information choices.
 */
class LegalMentionsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_legal_mentions, container, false)
}
