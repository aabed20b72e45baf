/*
 * Drives MainActivity under Robolectric against a local HTTP server launched from
 * stubs/espn_server.py. The expected rows are that server's fixed data. Each test points
 * ApiConstant at the server and picks a league before it builds the activity. Tests then poll with
 * waitUntil, which advances the main looper so that Retrofit's main-thread callbacks run. Screen
 * text is gathered by walking only the views that are shown.
 */
package com.seltevo.nba

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.seltevo.nba.api.ApiConstant
import com.seltevo.nba.api.domain.enum_.ESPNTournament
import com.seltevo.nba.ui.event.EventFragment
import com.seltevo.nba.ui.scoreboard.ScoreboardFragment
import com.seltevo.nba.ui.standings.StandingsFragment

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import java.net.ServerSocket
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** MainActivity against the ESPN stand-in, stubs/espn_server.py, started once. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Rebuilt by every start() call.
     */
    private lateinit var activity: MainActivity

    // The README's start command runs this test, which prints the screen.
    @Test
    fun dayScoreboardGroupsByStartTimeAndTheDayIsSteppedPickedOrRefreshed() {
        // start() has already waited for the first load, so the rows can be compared at once.
        start(standInUrl)
        println(texts(activity.window.decorView).joinToString("\n"))
        // Time headers come before their games, with the away team above the home team. A game
        // without scores ends each line in a space, because the teams format fills missing scores
        // with empty text.
        val today = arrayOf("7:00 PM", "Knicks 112\nNets 108", "Celtics 97\nBulls 95", "9:30 PM", "Heat \nLakers ")
        assertEquals(today.toList(), rows())
        click(R.id.imageNextDay)
        // The next day holds a single game.
        waitForRows("8:00 PM", "Nets \nCeltics ")
        click(R.id.imagePrevDay)
        waitForRows(*today)
        // refresh() empties the list and triggers onRefresh, and this waits for today's rows to
        // return.
        waitForRows(*refresh())
        click(R.id.tvDatePicker)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month argument is zero-based, so 0 is January.
        dialog.updateDate(2020, 0, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // For that day the date label updates, the list stays empty, the no-data text shows and
        // the progress bar is gone.
        waitUntil { texts(view(R.id.tvDatePicker))[0] == "Wed, Jan 1, 2020" && rows().isEmpty() && shown(R.id.tvDataNotFound) && !shown(R.id.progressBar) }
    }

    @Test
    fun seasonSpinnersLoadTheChosenYearAndWeekAndRefreshReloadsThem() {
        // The NFL league brings the year and week spinners into play.
        start(standInUrl, ESPNTournament.NFL)
        waitForRows(*refresh())
        assertEquals(listOf("Sunday, September 7", "Bears 17\nPackers 24"), rows())
        (view(R.id.spinnerYear) as AppCompatSpinner).setSelection(1, false)
        // Choosing index 1 of the year spinner loads that year's scoreboard.
        waitForRows("Sunday, September 8", "Vikings 28\nBears 10")
        (view(R.id.spinnerWeek) as AppCompatSpinner).setSelection(1, false)
        waitForRows("Sunday, September 15", "Lions 31\nPackers 17")
        waitForRows(*refresh())
    }

    @Test
    fun menuOpensTheStandingsAndTappingAGameOpensItBothReturn() {
        start(standInUrl)
        val shown = rows()
        // Taken before leaving: the event's date row repeats the date picker's text followed by
        // the game's start time.
        val event = listOf("Knicks 112\nNets 108", "Final", texts(view(R.id.tvDatePicker))[0] + " 7:00 PM")
        shadowOf(activity).clickMenuItem(R.string.standings)
        val teams = listOf("Lakers: W 1, L 0", "Knicks: W 1, L 0", "Celtics: W 1, L 1", "Nets: W 0, L 1", "Bulls: W 0, L 1")
        waitUntil { texts(view(R.id.listView)) == teams }
        shadowOf(activity).clickMenuItem(R.string.scoreboard)
        // The menu creates a new scoreboard, which reloads the same rows.
        waitUntil { rows() == shown }
        (view(R.id.recyclerViewScoreboard) as RecyclerView).getChildAt(1).performClick()
        waitUntil { texts(view(R.id.listView)) == event }
        // Back pops the event's transaction and restores the scoreboard.
        activity.onBackPressed()
        waitUntil { rows() == shown }
    }

    @Test
    fun failedCallsShowNoData() {
        // Every request path now starts with missing/, and each screen is expected to show no
        // data.
        start(standInUrl + "missing/")
        assertEquals(true, shown(R.id.tvDataNotFound))
        shadowOf(activity).clickMenuItem(R.string.standings)
        waitUntil { fragment() is StandingsFragment && shown(R.id.tvDataNotFound) }
        // Shown directly, because no rows load that could be tapped.
        activity.show(EventFragment.newInstance("3"))
        waitUntil { fragment() is EventFragment && shown(R.id.tvDataNotFound) }
    }

    private fun start(baseUrl: String, tournament: ESPNTournament = ESPNTournament.NBA) {
        // Set before the activity is built, because its first request creates the Retrofit
        // service, and that service reads BASE_URL once.
        ApiConstant.BASE_URL = baseUrl
        ApiConstant.TOURNAMENT = tournament
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first load has settled once the progress bar is hidden and either rows or the
        // no-data text appear.
        waitUntil { !shown(R.id.progressBar) && (rows().isNotEmpty() || shown(R.id.tvDataNotFound)) }
    }

    // Empties the list, then pulls to refresh; gives back what the list showed.
    private fun refresh(): Array<String> {
        val shown = rows().toTypedArray()
        val adapter = (view(R.id.recyclerViewScoreboard) as RecyclerView).adapter as SectionedRecyclerViewAdapter
        // Clearing the adapter directly makes the reload visible as rows coming back.
        adapter.removeAllSections()
        adapter.notifyDataSetChanged()
        waitForRows()
        (fragment() as ScoreboardFragment).onRefresh()
        return shown
    }

    /**
     * After show() replaces the fragment, the only added fragment is the current screen.
     */
    private fun fragment() = activity.supportFragmentManager.fragments[0]

    /**
     * A missing view becomes a detached View, which is never shown and holds no text, so checks
     * read it as absent instead of throwing.
     */
    private fun view(id: Int): View = activity.findViewById(id) ?: View(activity)

    private fun click(id: Int) = view(id).performClick()

    private fun shown(id: Int) = view(id).isShown

    private fun rows() = texts(view(R.id.recyclerViewScoreboard))

    /**
     * Called with no arguments, it waits for an empty list.
     */
    private fun waitForRows(vararg rows: String) = waitUntil { rows() == rows.toList() }

    companion object {
        /**
         * Lazy in the companion, so one server process serves every test in this class.
         */
        private val standInUrl: String by lazy {
            // Port 0 yields a free port; the socket is closed so the server can bind it.
            val port = ServerSocket(0).use { it.localPort }
            val server = ProcessBuilder("python3", "stubs/espn_server.py", "$port").redirectErrorStream(true).start()
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            // Blocks until the server prints its first line, which counts as ready; null means the
            // process exited first.
            checkNotNull(server.inputStream.bufferedReader().readLine()) { "the ESPN stand-in did not start" }
            "http://localhost:$port/"
        }

        private fun waitUntil(condition: () -> Boolean) {
            // Gives each condition ten seconds before the check fails with "timed out".
            val deadline = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                Thread.sleep(10)
                // The real sleep gives the network threads time. Idling then runs the main-looper
                // tasks due within 20 ms, where Retrofit posts its callbacks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
        }

        private fun texts(view: View): List<String> = when {
            // A hidden view is skipped with all its children, so an invisible no-data text or
            // progress bar adds nothing.
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            // Children are read in layout order, which for the RecyclerView is the order of its
            // bound rows.
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
