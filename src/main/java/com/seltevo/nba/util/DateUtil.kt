/*
 * Shared date formats in US English, applied in the device's default time zone, for scoreboard
 * headers, the event screen and the API's dates parameter.
 */
package com.seltevo.nba.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    val DAY_SCOREBOARD_FORMAT = SimpleDateFormat("EEE, MMM d, yyyy", Locale.US)
    /**
     * Turns 1 Jan 2020 into 20200101.
     */
    val API_DAY_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.US)

    // A day's games are grouped by their start time, a week's by their day.
    fun getDateStrForDayScoreboard(date: Date): String = SimpleDateFormat("h:mm a", Locale.US).format(date)

    /**
     * Gives a weekday and date with no year, such as "Sunday, September 7".
     */
    fun getDateStrForSeasonScoreboard(date: Date): String = SimpleDateFormat("EEEE, MMMM d", Locale.US).format(date)
}
