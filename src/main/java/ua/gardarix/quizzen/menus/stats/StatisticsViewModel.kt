/*
 * Gathers a player's statistics for display and publishes each value through its own LiveData
 * field. On start, total points are read from preferences right away, and the level and points to
 * the next level are derived from them through Ranks. Answer counts come from the DAO in a chain
 * of queries: each runs on an IO thread and delivers its result on the main thread. The
 * correct-answer query starts only after the total count arrives, and the percentage is computed
 * last. Injection in init supplies both dependencies before start can use them.
 */
package ua.gardarix.quizzen.menus.stats

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ua.gardarix.quizzen.QuizzenApplication
import ua.gardarix.quizzen.Ranks
import ua.gardarix.quizzen.model.PreferenceRepository
import ua.gardarix.quizzen.model.UserDataDao

class StatisticsViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    @Inject
    lateinit var userDataDao: UserDataDao

    val level = MutableLiveData<Int>()
    val answersCount = MutableLiveData<Int>()
    val correctCount = MutableLiveData<Int>()
    val correctPercent = MutableLiveData<Int>()
    val totalPoints = MutableLiveData<Int>()
    val pointsToLevelUp = MutableLiveData<Int>()

    init {
        // Must run before start, because reading an unset lateinit repository or DAO throws.
        QuizzenApplication.getAppComponent().inject(this)
    }

    /**
     * Total points load first because the level and points-to-next-level steps read totalPoints.
     */
    fun start() {
        loadTotalPoints()
        calculateLevel()
        loadPointsToNextLevel()
        loadAnswersCount()
    }

    private fun loadPointsToNextLevel() {
        if (totalPoints.value != null)
            pointsToLevelUp.value = Ranks.getInstance().getPointsToNextLevel(
                    getApplication(),
                    totalPoints.value!!)
    }

    private fun loadTotalPoints() {
        totalPoints.value = preferenceRepository.totalPoints
    }

    private fun calculateLevel() {
        if (totalPoints.value != null)
            level.value = Ranks.getInstance().getCurrentLevel(getApplication(), totalPoints.value!!)
        else level.value = 1
    }

    private fun loadAnswersCount() {
        Single.fromCallable { userDataDao.answersCount }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it ->
                    answersCount.value = it
                    // Chained here so the percentage can rely on answersCount already being set.
                    loadCorrectCount()
                }
    }

    private fun loadCorrectCount() {
        Single.fromCallable { userDataDao.correctAnswersCount }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it ->
                    correctCount.value = it
                    calculateCorrectPercent()
                }
    }

    private fun calculateCorrectPercent() {
        if (answersCount.value != null && correctCount.value != null)
            if (correctCount.value != 0)
                // Integer division truncates, so 7 correct out of 9 answers gives 700 / 9 = 77.
                correctPercent.value = correctCount.value!! * 100 / answersCount.value!!
    }
}
