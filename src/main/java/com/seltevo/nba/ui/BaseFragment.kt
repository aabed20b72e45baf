/*
 * Base for the list screens. It builds the screen's dependency component in onCreate, inflates
 * fragment_list, and offers helpers that fill its ListView with strings or reveal the no-data
 * text. The helpers need the fragment's view to exist at the moment they run.
 */
package com.seltevo.nba.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import com.seltevo.nba.R

abstract class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting here, before onCreateView, lets subclasses use their presenter in
        // onViewCreated.
        setupComponent()
    }

    abstract fun setupComponent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    /**
     * Throws IllegalStateException whenever the fragment has no view at the time of the call.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun showList(rows: List<String>) {
        // Each call sets a new adapter, so the rows replace whatever was listed before.
        requireView().findViewById<ListView>(R.id.listView).adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows)
    }

    open fun showTextDataNotFound() {
        // It only sets VISIBLE; nothing in this class hides the text again.
        requireView().findViewById<View>(R.id.tvDataNotFound).visibility = View.VISIBLE
    }
}
