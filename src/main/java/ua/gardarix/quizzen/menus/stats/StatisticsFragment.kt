/*
 * Shows the player's statistics by observing values exposed by StatisticsViewModel and writing
 * each one into its own view. The totalPoints value also sets the rank name and rank icon, and
 * level sets the star bar. The ViewModel is scoped to this fragment, and start is called each time
 * the view is created. Observers are bound to the view's lifecycle.
 */
package ua.gardarix.quizzen.menus.stats

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ua.gardarix.quizzen.R
import ua.gardarix.quizzen.Ranks
import ua.gardarix.quizzen.menus.BaseMenuFragment
import ua.gardarix.quizzen.results.StarBar

class StatisticsFragment : BaseMenuFragment() {




    /**
     * Assigned in onViewCreated, so it is not available before the view exists.
     */
    private lateinit var viewModel: StatisticsViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statistics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so it returns the same ViewModel for as long as the fragment's
        // ViewModel store is kept.
        viewModel = ViewModelProviders.of(this).get(StatisticsViewModel::class.java)
        viewModel.start()

        // Observers follow the view's lifecycle. Updates arrive only while it is started, and the
        // observers are removed when the view is destroyed, so a re-created view adds no duplicates.
        viewModel.answersCount.observe(viewLifecycleOwner, Observer { t ->
            requireView().findViewById<TextView>(R.id.question_answered_count_text).text = getString(R.string.question_answered_count, t)
        })

        viewModel.correctCount.observe(viewLifecycleOwner, Observer { t ->
            requireView().findViewById<TextView>(R.id.correct_answers_text).text = getString(R.string.correct_answers_count, t)
        })

        viewModel.correctPercent.observe(viewLifecycleOwner, Observer { t ->
            requireView().findViewById<TextView>(R.id.correct_answers_percent_text).text = getString(R.string.correct_answers_percent, t)
            // The percentage text is made visible only when a value arrives, so it keeps its
            // layout visibility until then.
            requireView().findViewById<TextView>(R.id.correct_answers_percent_text).visibility = TextView.VISIBLE
        })

        viewModel.totalPoints.observe(viewLifecycleOwner, Observer { t ->
            requireView().findViewById<TextView>(R.id.total_points_stat).text = getString(R.string.total_points, t)
            // Throws if a null total is posted; the same total selects both the rank name and the
            // rank icon.
            requireView().findViewById<TextView>(R.id.level_text_stat).text = Ranks.getInstance().getRankName(activity, t!!)
            requireView().findViewById<ImageView>(R.id.rank_icon_stats).setImageResource(Ranks.getInstance().getRankIconResource(activity, t))
        })

        viewModel.level.observe(viewLifecycleOwner, Observer { t ->
            requireView().findViewById<StarBar>(R.id.star_bar_stats).setStars(t!!)
        })

        viewModel.pointsToLevelUp.observe(viewLifecycleOwner, Observer { t ->
            requireView().findViewById<TextView>(R.id.points_to_levelup_text).text = getString(R.string.points_to_level_up, t)
        })

    }



    companion object {
        const val REQUEST_SIGN_IN = 100

        fun getInstance(): StatisticsFragment {
            return StatisticsFragment()
        }
    }

}
