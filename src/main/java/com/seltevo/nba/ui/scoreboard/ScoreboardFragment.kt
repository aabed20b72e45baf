/*
 * Shows ESPN scoreboard events grouped by date in a sectioned RecyclerView, with one of two filter
 * modes picked by ApiConstant.TOURNAMENT: for NBA a day picker with previous and next arrows,
 * otherwise year and week spinners filled from the filters of the loaded scoreboard. Dagger
 * injects the presenter in setupComponent, and onViewCreated calls processView before
 * setViewListener, so views and adapters exist before any listener is attached. setScoreboard only
 * stores the DTO and showScoreboard rebuilds the list from it, so a result appears only after both
 * have run, in that order. Each filter change asks the presenter for data, either by the selected
 * day or by a URL taken from a filter.
 */
package com.seltevo.nba.ui.scoreboard

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.seltevo.nba.MainApplication
import com.seltevo.nba.R
import com.seltevo.nba.api.ApiConstant
import com.seltevo.nba.api.domain.enum_.ESPNTournament
import com.seltevo.nba.api.dto.ESPNEventDTO
import com.seltevo.nba.api.dto.ScoreboardDTO
import com.seltevo.nba.injector.component.DaggerScoreboardComponent
import com.seltevo.nba.injector.module.ScoreboardModule
import com.seltevo.nba.sections.ScoreboardSection
import com.seltevo.nba.ui.BaseFragment
import com.seltevo.nba.util.AppUtil
import com.seltevo.nba.util.DateUtil

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

import javax.inject.Inject

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils

/**
 * One object serves as the listener for the spinners, the swipe refresh, the date dialog and the
 * day arrows, so onItemSelected and onClick tell the sources apart by view id.
 */
class ScoreboardFragment : BaseFragment(), ScoreboardView, AdapterView.OnItemSelectedListener,
    SwipeRefreshLayout.OnRefreshListener, DatePickerDialog.OnDateSetListener,
    View.OnClickListener {
    /**
     * Set by setupComponent; because the property is lateinit, any presenter call made before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var scoreboardPresenter: ScoreboardPresenter

    /**
     * Latest loaded result, or null until setScoreboard runs; showScoreboard treats null as no
     * data, while onItemSelected dereferences it with !!.
     */
    private var scoreboardDTO: ScoreboardDTO? = null
    /**
     * This is a fragment field, so it outlives view recreation and lets onStart redraw the cached
     * DTO instead of fetching again.
     */
    private var isCreated = false
    /**
     * Created once per fragment and reattached to each new view in processView; showScoreboard
     * clears it before adding sections.
     */
    private val scoreboardRecyclerViewAdapter = SectionedRecyclerViewAdapter()

    /**
     * URL of the last year or week chosen in a spinner; while it is empty, onRefresh falls back to
     * the default getScoreboard.
     */
    private var url: String = ""

    // Week and Year Filter
    private var weekSpinnerAdapter: ArrayAdapter<String>? = null
    /**
     * Both adapters are built only in the non-NBA branch of processView and stay null for NBA;
     * showScoreboard touches them only outside NBA mode.
     */
    private var yearSpinnerAdapter: ArrayAdapter<String>? = null

    /**
     * Giving a spinner an adapter or new items makes it report a selection the user did not make,
     * so the first event after each guard is armed is swallowed instead of starting a fetch.
     */
    private var isFirstSelectYear = true
    private var isFirstSelectWeek = true

    // Day Filter
    private val dateSelected = Calendar.getInstance()

    /**
     * Built only in NBA mode; the arrow handlers use ?. so they do nothing to the dialog when it
     * is null.
     */
    private var datePicker: DatePickerDialog? = null

    /**
     * Zeroing hour, minute and second makes dateSelected.time stand for the start of the chosen
     * day, to the second.
     */
    init {
        dateSelected.set(Calendar.HOUR_OF_DAY, 0)
        dateSelected.set(Calendar.MINUTE, 0)
        dateSelected.set(Calendar.SECOND, 0)
    }

    override fun setupComponent() {
        DaggerScoreboardComponent.builder()
            .applicationComponent(MainApplication.getApplication()?.getApplicationComponent())
            .scoreboardModule(
                ScoreboardModule(this)
            )
            .build().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_scoreboard, container, false)
    }

    /**
     * A fresh view brings fresh spinners that will fire their own initial selections, so both
     * guards are armed again before the views are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirstSelectYear = true
        isFirstSelectWeek = true

        processView()
        setViewListener()
    }


    /**
     * The first start fetches data; later starts, such as a return from the back stack, show
     * progress and redraw the stored DTO, and showScoreboard hides the progress again.
     */
    override fun onStart() {
        super.onStart()
        if (!isCreated) {
            loadData()
            isCreated = true
        } else {
            showProgress()
            showScoreboard()
        }
    }

    /**
     * NBA fetches the selected day; other tournaments fetch the default scoreboard, whose filters
     * then fill the spinners.
     */
    override fun loadData() {
        showProgress()
        if (ApiConstant.TOURNAMENT == ESPNTournament.NBA) {
            scoreboardPresenter.getScoreboardForDay(dateSelected.time)
        } else {
            scoreboardPresenter.getScoreboard()
        }
    }

    override fun processView() {
        AppUtil.setColorForProgressBar(requireView().findViewById(R.id.progressBar), requireContext())

        if (ApiConstant.TOURNAMENT == ESPNTournament.NBA) {
            requireView().findViewById<RelativeLayout>(R.id.rltFilterDay).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llFilterSeason).visibility = View.GONE

            // The dialog opens on the current dateSelected and reports a choice to onDateSet on
            // this fragment.
            datePicker = DatePickerDialog(
                requireContext(),
                R.style.DialogTheme,
                this,
                dateSelected.get(Calendar.YEAR),
                dateSelected.get(Calendar.MONTH),
                dateSelected.get(Calendar.DAY_OF_MONTH)
            )
            requireView().findViewById<TextView>(R.id.tvDatePicker).text =
                DateUtil.DAY_SCOREBOARD_FORMAT.format(dateSelected.time)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rltFilterDay).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llFilterSeason).visibility = View.VISIBLE

            // Both lists start empty; showScoreboard fills them once the first scoreboard with
            // filters arrives.
            yearSpinnerAdapter =
                ArrayAdapter(requireContext(), R.layout.spinner_list_item, ArrayList<String>())
            weekSpinnerAdapter =
                ArrayAdapter(requireContext(), R.layout.spinner_list_item, ArrayList<String>())
            yearSpinnerAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            weekSpinnerAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            requireView().findViewById<AppCompatSpinner>(R.id.spinnerYear).adapter =
                yearSpinnerAdapter
            requireView().findViewById<AppCompatSpinner>(R.id.spinnerWeek).adapter =
                weekSpinnerAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewScoreboard).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewScoreboard).adapter =
            scoreboardRecyclerViewAdapter
    }

    /**
     * Attaches only the listeners that suit the mode chosen in processView, whose controls are the
     * visible ones.
     */
    override fun setViewListener() {
        if (ApiConstant.TOURNAMENT == ESPNTournament.NBA) {
            requireView().findViewById<TextView>(R.id.tvDatePicker).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.imagePrevDay).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.imageNextDay).setOnClickListener(this)
        } else {
            requireView().findViewById<AppCompatSpinner>(R.id.spinnerYear).onItemSelectedListener =
                this
            requireView().findViewById<AppCompatSpinner>(R.id.spinnerWeek).onItemSelectedListener =
                this
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener(this)
    }

    override fun setScoreboard(scoreboardDTO: ScoreboardDTO) {
        this.scoreboardDTO = scoreboardDTO
    }

    override fun showProgress() {
        // findViewById returns null when the layout has no progress bar, so the visibility change
        // is skipped instead of throwing.
        if (requireView().findViewById<View>(R.id.progressBar) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        if (requireView().findViewById<View>(R.id.progressBar) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                View.INVISIBLE
        }
    }

    /**
     * All sections are removed first, so a repeated call draws each date group once; groups with
     * empty lists are skipped.
     */
    override fun showScoreboard() {
        scoreboardRecyclerViewAdapter.removeAllSections()
        if (scoreboardDTO == null) {
            showTextDataNotFound()
        } else if (CollectionUtils.isNotEmpty(scoreboardDTO!!.events)) {
            val map = convertEvents2Map(scoreboardDTO!!.events)
            for ((key, value) in map.entries) {
                if (CollectionUtils.isEmpty(value)) {
                    continue
                }

                val scoreboardSection = ScoreboardSection(
                    requireContext(),
                    value, key
                )
                scoreboardRecyclerViewAdapter.addSection(scoreboardSection)
            }
            hideTextDataNotFound()
        } else {
            showTextDataNotFound()
        }

        // Years list every filter year, but weeks come only from the first filter that has weeks;
        // for example, filters [2019 with no weeks, 2018 with W1 and W2] give years "2019" and
        // "2018" and weeks "W1" and "W2".
        if (ApiConstant.TOURNAMENT != ESPNTournament.NBA && scoreboardDTO != null) {
            yearSpinnerAdapter!!.clear()
            yearSpinnerAdapter!!.addAll(scoreboardDTO!!.filters.map { it.year.toString() })
            weekSpinnerAdapter!!.clear()
            weekSpinnerAdapter!!.addAll(scoreboardDTO!!.filters.firstOrNull { CollectionUtils.isNotEmpty(it.weeks) }
                ?.weeks.orEmpty().map { it.name })
            // A new season's weeks start from the first, with one selection event for the re-armed guard.
            val spinnerWeek = requireView().findViewById<AppCompatSpinner>(R.id.spinnerWeek)
            // selectedItemPosition is -1 when the spinner holds no items, and in that case the
            // adapter is not set again.
            if (isFirstSelectWeek && spinnerWeek.selectedItemPosition >= 0) spinnerWeek.adapter = weekSpinnerAdapter
        }

        // Sections were swapped without any per-item notifications, so one full refresh redraws
        // the list.
        scoreboardRecyclerViewAdapter.notifyDataSetChanged()
        hideProgress()
    }

    /**
     * A LinkedHashMap keeps groups in first-seen order; events dated A, B, A give A:[e1, e3] then
     * B:[e2]. An event whose startDate is null throws at the !!.
     */
    private fun convertEvents2Map(eventDTOs: List<ESPNEventDTO>): Map<String, List<ESPNEventDTO>> {
        val eventDatesMap = LinkedHashMap<String, MutableList<ESPNEventDTO>>()
        for (eventDTO in eventDTOs) {
            val key: String = if (ApiConstant.TOURNAMENT == ESPNTournament.NBA) {
                DateUtil.getDateStrForDayScoreboard(eventDTO.startDate!!)
            } else {
                DateUtil.getDateStrForSeasonScoreboard(eventDTO.startDate!!)
            }

            var eventList = eventDatesMap[key]
            // isEmpty is also true for a null list, so the first event of a key gets a new list,
            // which the put below stores.
            if (CollectionUtils.isEmpty(eventList)) {
                eventList = ArrayList()
            }

            eventList?.add(eventDTO)
            eventDatesMap[key] = eventList!!
        }

        return eventDatesMap
    }

    @SuppressLint("SetTextI18n")
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // This setter leaves seconds unchanged, and they are still zero from init because the
        // arrow handlers only add whole days.
        dateSelected.set(year, month, dayOfMonth, 0, 0)
        requireView().findViewById<TextView>(R.id.tvDatePicker).text =
            DateUtil.DAY_SCOREBOARD_FORMAT.format(dateSelected.time)

        showProgress()
        scoreboardPresenter.getScoreboardForDay(dateSelected.time)
    }

    /**
     * Each branch turns the chosen label back into a filter URL and fetches with it; if nothing
     * matches, url keeps its previous value and that page is fetched again.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (adapterView?.id) {
            R.id.spinnerYear -> {
                if (isFirstSelectYear) {
                    isFirstSelectYear = false
                    return
                }
                showProgress()
                // Year items come from year.toString() in showScoreboard, so they parse back to
                // Int; any other text would throw NumberFormatException.
                val year = adapterView.getItemAtPosition(position).toString().toInt()
                for (fbFilterYearDTO in scoreboardDTO!!.filters) {
                    if (fbFilterYearDTO.year == year) {
                        url = fbFilterYearDTO.url!!
                        // Picking a new year brings a new week list whose automatic selection must
                        // not trigger a second fetch.
                        isFirstSelectWeek = true
                        break
                    }
                }
                scoreboardPresenter.getScoreboardWithUrl(url)
            }
            R.id.spinnerWeek -> {
                if (isFirstSelectWeek) {
                    isFirstSelectWeek = false
                    return
                }
                showProgress()
                val week = adapterView.getItemAtPosition(position).toString()
                for (fbFilterYearDTO in scoreboardDTO!!.filters) {
                    if (CollectionUtils.isEmpty(fbFilterYearDTO.weeks)) {
                        continue
                    }

                    for (fbFilterWeek in fbFilterYearDTO.weeks) {
                        if (fbFilterWeek.name == week) {
                            url = fbFilterWeek.url!!
                            // This break leaves only the inner week loop, taking the first week
                            // whose name matches.
                            break
                        }
                    }
                    // Only the first filter year that has weeks is searched
                    break
                }

                scoreboardPresenter.getScoreboardWithUrl(url)
            }
        }
    }

    override fun onRefresh() {
        // The swipe indicator is dismissed at once instead of staying up for the duration of the
        // fetch.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        if (ApiConstant.TOURNAMENT == ESPNTournament.NBA) {
            scoreboardPresenter.getScoreboardForDay(dateSelected.time)
        } else {
            // A non-empty url means the user picked a year or week, so the refresh repeats that
            // page instead of the default.
            if (StringUtils.isNotEmpty(url)) {
                scoreboardPresenter.getScoreboardWithUrl(url)
            } else {
                scoreboardPresenter.getScoreboard()
            }
        }
    }

    /**
     * The arrows move one day with Calendar.add, which rolls over months and years, so January 1
     * minus one day is December 31 of the previous year. The dialog date is kept in step, and
     * onDateSet is called directly so that the label update and the fetch are reused.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvDatePicker -> {
                datePicker?.show()
            }
            R.id.imagePrevDay -> {
                dateSelected.add(Calendar.DAY_OF_MONTH, -1)
                datePicker?.updateDate(
                    dateSelected.get(Calendar.YEAR),
                    dateSelected.get(Calendar.MONTH),
                    dateSelected.get(Calendar.DAY_OF_MONTH)
                )
                onDateSet(
                    datePicker?.datePicker,
                    dateSelected.get(Calendar.YEAR),
                    dateSelected.get(Calendar.MONTH),
                    dateSelected.get(Calendar.DAY_OF_MONTH)
                )
            }
            R.id.imageNextDay -> {
                dateSelected.add(Calendar.DAY_OF_MONTH, 1)
                datePicker?.updateDate(
                    dateSelected.get(Calendar.YEAR),
                    dateSelected.get(Calendar.MONTH),
                    dateSelected.get(Calendar.DAY_OF_MONTH)
                )
                onDateSet(
                    datePicker?.datePicker,
                    dateSelected.get(Calendar.YEAR),
                    dateSelected.get(Calendar.MONTH),
                    dateSelected.get(Calendar.DAY_OF_MONTH)
                )
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {

    }

    /**
     * Skips the change when the layout has no such text view, instead of throwing on null.
     */
    override fun showTextDataNotFound() {
        if (requireView().findViewById<View>(R.id.tvDataNotFound) != null) {
            requireView().findViewById<TextView>(R.id.tvDataNotFound).visibility = View.VISIBLE
        }
    }

    override fun hideTextDataNotFound() {
        if (requireView().findViewById<View>(R.id.tvDataNotFound) != null) {
            requireView().findViewById<TextView>(R.id.tvDataNotFound).visibility = View.GONE
        }
    }
}
