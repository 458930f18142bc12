/*
 * Shows an emergency screen with a phone number that opens the dialer and a list of links that
 * open in a Custom Tab, all driven by the view model's emergencyData flow. onCreateView binds the
 * views, onViewCreated wires the listeners and the adapter, and only after that does initData
 * start collecting, so every lateinit view is set before the first value is rendered. Each emitted
 * value resets the screen and then shows the data block, the error block, or neither while
 * loading. Pull-to-refresh and the retry button both call updateEmergencyData.
 */
package com.garrobex.emergency

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garrobex.emergency.components.EmergencyAdapter
import com.garrobex.emergency.domain.EmergencyData.EmergencyType
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class EmergencyFragment : Fragment() {

    /**
     * Collection runs on this dispatcher, which is why each view update is posted back with
     * runOnUiThread.
     */
    private val dispatcherIO: CoroutineDispatcher by inject(named("io_dispatcher"))
    private val viewModel by viewModel<EmergencyViewModel>()

    private lateinit var recyclerView: RecyclerView
    private lateinit var emergencyAdapter: EmergencyAdapter
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var emergencyDiseaseGarrobexPhone: TextView
    private val taggingPlan: TaggingPlan by inject()
    private lateinit var layoutData: ScrollView
    private lateinit var errorView: LinearLayout

    // Still loading while no result has been emitted yet
    private val isLoading: Boolean get() = viewModel.emergencyData.value == null

    /**
     * Paired with stopScreenView in onPause, so each visible period is tracked as one screen view.
     */
    override fun onResume() {
        super.onResume()
        taggingPlan.startScreenView(Screens.Emergency)
    }

    override fun onPause() {
        super.onPause()
        taggingPlan.stopScreenView(Screens.Emergency)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_emergency, container, false)
        swipeLayout = view.findViewById(R.id.swipe_refresh)
        emergencyDiseaseGarrobexPhone =
            view.findViewById(R.id.emergency_disease_garrobex_phone)
        layoutData = view.findViewById(R.id.data_screen)
        recyclerView = view.findViewById(R.id.recyclerview)
        errorView = view.findViewById(R.id.error_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeLayout.setOnRefreshListener {
            viewModel.updateEmergencyData()
        }
        // Starts empty and is filled by initData; openLink is the callback each item uses when
        // clicked.
        emergencyAdapter = EmergencyAdapter(mutableListOf(), ::openLink)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = emergencyAdapter
        val itemDecor =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(itemDecor)
        errorView.findViewById<Button>(R.id.retry_button).setOnClickListener {
            viewModel.updateEmergencyData()
        }
        initData()
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch(dispatcherIO) {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below, so no updates arrive while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.emergencyData.collect { result ->
                    requireActivity().runOnUiThread {
                        // This reads the flow's current value, not this result, so the spinner
                        // shows only while nothing has been emitted yet.
                        swipeLayout.isRefreshing = isLoading
                        // Both blocks are hidden first so an earlier state doesn't linger, for
                        // example an error view staying visible after a successful retry.
                        layoutData.visibility = View.GONE
                        errorView.visibility = View.GONE
                        val data = result?.getOrNull()
                        // On failure or before the first result, the list is cleared rather than
                        // left showing old links.
                        emergencyAdapter.updateData(data?.menuUrls?.toMutableList() ?: mutableListOf())
                        data?.let {
                            layoutData.visibility = View.VISIBLE
                            emergencyDiseaseGarrobexPhone.text = it.phoneNumber
                            // The listener is set again on every emission, so it dials the number
                            // from the latest data.
                            emergencyDiseaseGarrobexPhone.setOnClickListener {
                                taggingPlan.tap(Events.EmergencyEvent.EmergencyCall)
                                val dialIntent = Intent(Intent.ACTION_DIAL)
                                dialIntent.data =
                                    Uri.parse("tel:${data.phoneNumber}")
                                startActivity(dialIntent)
                            }
                        }
                        // A failed result leaves the data block hidden, because getOrNull gave
                        // null, and only the error view is shown.
                        if (result?.exceptionOrNull() != null) {
                            errorView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    private fun openLink(uri: Uri) {
        val data = viewModel.emergencyData.value?.getOrNull()
        // Finds the link type by matching the clicked uri against the second element of each
        // menuUrls pair, and the first match wins. A uri with no match sends no tag but is still
        // opened.
        when (data?.menuUrls?.firstOrNull { it.second == uri }?.first){
            EmergencyType.PRIVACY_POLICY -> taggingPlan.tap(Events.EmergencyEvent.EmergencyPrivacyPolicy)
            EmergencyType.OPEN_CHAT -> taggingPlan.tap(Events.EmergencyEvent.EmergencyOpenChat)
            null -> {}
        }
        val intent = CustomTabsIntent.Builder().build()
        intent.launchUrl(
            requireContext(), uri
        )
    }
}
