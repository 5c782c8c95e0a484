/*
 * Shows the settings menu and connects each control to its action once the view is inflated.
 * Dependencies are injected in the init block when the fragment is constructed, so they are ready
 * before initWidgets reads them. The sound switch reads and writes one boolean in the default
 * shared preferences. Reset clears the stored points at once and clears the answers on an io
 * thread. The consent button is hidden outside the EEA-or-unknown case, and the premium button is
 * hidden in god mode or when Play Services are missing.
 */
package ua.gardarix.quizzen.menus

import android.content.DialogInterface
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.ads.consent.ConsentInformation
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ua.gardarix.quizzen.Ads
import ua.gardarix.quizzen.QuizzenActivity
import ua.gardarix.quizzen.QuizzenApplication
import ua.gardarix.quizzen.R
import ua.gardarix.quizzen.model.UserDataDao
import ua.gardarix.quizzen.util.Utils

class SettingsFragment : BaseMenuFragment() {

    /**
     * Read only in initWidgets, to decide whether the consent button is shown.
     */
    @Inject
    lateinit var consentInformation: ConsentInformation

    /**
     * Used only by the reset dialog, and always off the main thread.
     */
    @Inject
    lateinit var userDataDao: UserDataDao

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidgets()
    }

    private fun onGdprRevokeClicked() {
        (activity as QuizzenActivity).loadConsentDialog()
    }

    /**
     * Runs from onViewCreated, so requireView() returns the layout inflated in onCreateView.
     */
    private fun initWidgets() {

        if(!consentInformation.isRequestLocationInEeaOrUnknown) {
            requireView().findViewById<Button>(R.id.gdpr_consent_button).visibility = View.GONE
        }

        // Falls back to false, so sound starts off until the user turns it on.
        val soundOn = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(QuizzenApplication.PREF_SOUND, false)
        // The stored state is applied before the listener below is attached, so restoring it does
        // not write the same value back.
        requireView().findViewById<SwitchCompat>(R.id.sound_toggle_button).isChecked = soundOn

        requireView().findViewById<SwitchCompat>(R.id.sound_toggle_button).setOnCheckedChangeListener { _, isChecked: Boolean ->
            onSoundToggleChanged(isChecked)
        }

        val tags = resources.getStringArray(R.array.filter_tags)

        // Nothing to filter by: hide the filter button
        if(tags.isEmpty()) {
            requireView().findViewById<Button>(R.id.filter_button).visibility = View.GONE
        }

        // When hidden, the premium button gets no click listener, so a purchase cannot start from
        // it.
        if(Ads.isGodMode(activity) || !Utils.isGooglePlayServicesAvailable(activity)) {
            requireView().findViewById<Button>(R.id.premium_button).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.premium_button).setOnClickListener {
                onBuyPremiumClicked()
            }
        }

        requireView().findViewById<Button>(R.id.about_app_button).setOnClickListener {
            onAboutAppButtonClicked()
        }

        // Tapping the label toggles the switch, which fires the checked-change listener and saves
        // the new value.
        requireView().findViewById<TextView>(R.id.sound_toggle_textview).setOnClickListener {
            requireView().findViewById<SwitchCompat>(R.id.sound_toggle_button).toggle()
        }

        requireView().findViewById<Button>(R.id.reset_saves_button).setOnClickListener {
            onResetButtonClicked()
        }

        requireView().findViewById<Button>(R.id.filter_button).setOnClickListener {
            onFilterButtonClicked()
        }

        requireView().findViewById<Button>(R.id.gdpr_consent_button).setOnClickListener {
            onGdprRevokeClicked()
        }

    }

    private fun onBuyPremiumClicked() {
        (activity as QuizzenActivity).billingProcessor.purchase(activity, Ads.SKU_AD_FREE)
    }

    private fun onSoundToggleChanged(isChecked: Boolean) {
        // apply() commits to memory at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(QuizzenApplication.PREF_SOUND, isChecked).apply()
    }

    private fun onResetButtonClicked() {
        // Throws if the fragment is not attached to an activity.
        val dialog = AlertDialog.Builder(activity!!).create()
        dialog.setMessage(getString(R.string.reset_saves_alert))
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), { di: DialogInterface, _: Int ->
            // Clear the points and the stored answers in the background
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("total_points", 0).apply()
            // resetAnswers runs on an io thread; the dialog is dismissed without waiting for it to
            // finish.
            Completable.fromAction { userDataDao.resetAnswers() }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            di.dismiss()
        })
        // The negative button only dismisses the dialog, so nothing is cleared.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), { di: DialogInterface, _: Int -> di.dismiss() })
        dialog.show()
    }

    private fun onAboutAppButtonClicked() {
        activity!!.supportFragmentManager.beginTransaction().apply {
            // The four animations are enter, exit, pop-enter and pop-exit, so going back slides in
            // the opposite direction.
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            // The transaction is added to the back stack before the replace, so Back brings this
            // screen back.
            addToBackStack(null).replace(R.id.content, AboutAppFragment.getInstance()).commit()
        }
    }

    private fun onFilterButtonClicked() {
        val newFragment = FilterDialogFragment()
        newFragment.show(activity!!.supportFragmentManager, FilterDialogFragment.TAG)
    }

    /**
     * Runs at construction, before any lifecycle callback, so the lateinit fields are set before
     * the view is built.
     */
    init {
        QuizzenApplication.getAppComponent().inject(this)
    }


    companion object {
        /**
         * Each call returns a new fragment with no arguments.
         */
        fun getInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
