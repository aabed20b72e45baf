/*
 * Keeps the league and base URL as mutable settings, so the tests can reassign them before the
 * activity's first request.
 */
package com.seltevo.nba.api

import com.seltevo.nba.api.domain.enum_.ESPNTournament

/** JVM properties can name the league and another API address. */
object ApiConstant {
    /**
     * valueOf throws IllegalArgumentException for a name that matches no constant exactly, such as
     * "nba".
     */
    var TOURNAMENT = ESPNTournament.valueOf(System.getProperty("espn.tournament", "NBA"))
    var BASE_URL: String = System.getProperty("espn.url", "https://site.api.espn.com/apis/site/v2/sports/")
}
