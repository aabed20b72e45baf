/*
 * Gson targets for the API's JSON, filled by field name. There is a scoreboard of events with its
 * year and week filters, a single event, and the standings as team records.
 */
package com.seltevo.nba.api.dto

import java.util.Date

class ScoreboardDTO(val events: List<ESPNEventDTO> = emptyList(), val filters: List<FBFilterYearDTO> = emptyList())

class ESPNEventDTO(
    val id: String?,
    val startDate: Date?,
    val status: String?,
    val awayTeam: String?,
    val awayScore: Int?,
    val homeTeam: String?,
    val homeScore: Int?
)

/**
 * Each url, like a week's url, is a path that ScoreboardPresenter.getScoreboardWithUrl can pass
 * straight to the API.
 */
class FBFilterYearDTO(val year: Int, val url: String?, val weeks: List<FBFilterWeekDTO>)

class FBFilterWeekDTO(val name: String?, val url: String?)

class StandingsDTO(val teams: List<TeamRecordDTO> = emptyList())

class TeamRecordDTO(val name: String?, val wins: Int, val losses: Int)
