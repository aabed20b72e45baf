/*
 * Hosts each screen as a fragment in the window's content view. A fresh start shows the
 * scoreboard. The options menu switches between scoreboard and standings, and show() swaps
 * fragments on the back stack so that Back returns to the previous screen.
 */
package com.seltevo.nba

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem

import com.seltevo.nba.ui.scoreboard.ScoreboardFragment
import com.seltevo.nba.ui.standings.StandingsFragment

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores its own fragments,
        // so adding here would stack a second scoreboard.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, ScoreboardFragment()).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The string resource IDs also serve as the item IDs that onOptionsItemSelected compares.
        menu.add(Menu.NONE, R.string.scoreboard, Menu.NONE, R.string.scoreboard)
        menu.add(Menu.NONE, R.string.standings, Menu.NONE, R.string.standings)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item other than standings, the scoreboard item included, opens a new scoreboard.
        show(if (item.itemId == R.string.standings) StandingsFragment() else ScoreboardFragment())
        return true
    }

    fun show(fragment: Fragment) {
        // Row taps in ScoreboardSection also come through here, so Back from an event returns to
        // the scoreboard.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit()
    }
}
