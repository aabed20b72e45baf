/*
 * A league's path prefixes every request, as in basketball/nba/scoreboard.
 */
package com.seltevo.nba.api.domain.enum_

enum class ESPNTournament(val path: String) {
    NBA("basketball/nba"),
    NFL("football/nfl")
}
