/*
 * Turns one titled group of events into rows of the sectioned list. The header shows the title,
 * and each item shows both teams with scores and opens that event's screen when tapped. It also
 * supplies the teams text that EventFragment reuses, where a missing score prints as empty text.
 */
package com.seltevo.nba.sections

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.seltevo.nba.MainActivity
import com.seltevo.nba.R
import com.seltevo.nba.api.dto.ESPNEventDTO
import com.seltevo.nba.ui.event.EventFragment

import io.github.luizgrp.sectionedrecyclerviewadapter.Section

class ScoreboardSection(
    private val context: Context,
    private val events: List<ESPNEventDTO>,
    private val title: String
) : Section(android.R.layout.preference_category, android.R.layout.simple_list_item_1) {
    /**
     * The header is not counted here; the adapter adds that row itself.
     */
    override fun getContentItemsTotal() = events.size

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder.itemView as TextView).text = title
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is the item's index inside this section, with the header already skipped by the
        // adapter.
        val event = events[position]
        (holder.itemView as TextView).text = event.teams(context)
        // The context must be the MainActivity itself, or the cast throws on tap; an event without
        // an id throws at !! when tapped.
        holder.itemView.setOnClickListener { (context as MainActivity).show(EventFragment.newInstance(event.id!!)) }
    }
}

/** Both teams with their scores, for a row and for the event screen. */
fun ESPNEventDTO.teams(context: Context): String =
    context.getString(R.string.teams, awayTeam, awayScore ?: "", homeTeam, homeScore ?: "")
