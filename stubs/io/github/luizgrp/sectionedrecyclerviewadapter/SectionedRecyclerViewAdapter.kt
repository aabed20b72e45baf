// Stand-in for the SectionedRecyclerViewAdapter library, which no registry here serves: the members
// that the app calls, compiled with it.
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class Section(val headerResourceId: Int, val itemResourceId: Int) {
    abstract fun getContentItemsTotal(): Int

    abstract fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder)

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}

class SectionedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val sections = ArrayList<Section>()

    fun addSection(section: Section) = sections.add(section)

    fun removeAllSections() = sections.clear()

    /**
     * This stub counts a header row for every section and uses layout IDs as view types; the
     * library tracks each section's header and visibility and uses its own type codes.
     */
    override fun getItemCount() = sections.sumOf { it.getContentItemsTotal() + 1 }

    override fun getItemViewType(position: Int) =
        locate(position).let { (section, index) -> if (index < 0) section.headerResourceId else section.itemResourceId }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, index) = locate(position)
        if (index < 0) section.onBindHeaderViewHolder(holder) else section.onBindItemViewHolder(holder, index)
    }

    // The section at the position, and the item's index in it (-1 for its header).
    private fun locate(position: Int): Pair<Section, Int> {
        var rest = position
        for (section in sections) {
            if (rest <= section.getContentItemsTotal()) return Pair(section, rest - 1)
            rest -= section.getContentItemsTotal() + 1
        }
        throw IndexOutOfBoundsException("$position")
    }
}
