/*
 * Shows a list of questions with their answers for a given Score, and turns taps in that list into
 * presenter calls. The Score given to getInstance is read back in onActivityCreated and passed to
 * the presenter. The presenter then calls back through the AnswersView methods to fill the list,
 * toggle per-row progress bars and buttons, open or close the full-size image dialog and show
 * messages. Extra info for a row is rendered off the main thread and stored in the adapter. Every
 * such render is tracked in one CompositeDisposable, which onDestroy disposes.
 */
package ua.gardarix.quizzen.answers

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.github.chrisbanes.photoview.PhotoView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ua.gardarix.quizzen.QuizzenApplication
import ua.gardarix.quizzen.R
import ua.gardarix.quizzen.model.sqlite.DBInstaller
import ua.gardarix.quizzen.quiz.Question
import ua.gardarix.quizzen.quiz.Score
import ua.gardarix.quizzen.quiz.view.ImagePopupDialog
import ua.gardarix.quizzen.util.HtmlToNativeParser
import ua.gardarix.quizzen.util.Utils

class AnswersFragment : MvpAppCompatFragment(), AnswersView, View.OnClickListener {

    /**
     * Collects every extra-info render started by showExtraInfo, so that onDestroy can cancel all
     * of them at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Weak presenter kept under AnswersPresenter.TAG; the presenters binder for this fragment
     * declares the same tag and strategy and assigns this property.
     */
    @InjectPresenter(type = PresenterType.WEAK, tag = AnswersPresenter.TAG)
    lateinit var presenter: AnswersPresenter

    /**
     * Last dialog built by openBigImagePopup; each call replaces it, and closePopup dismisses only
     * this one.
     */
    private var popupBigImage: Dialog? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops the pending extra-info renders so their callbacks do not touch the adapter after
        // the fragment is destroyed.
        disposables.dispose()
        presenter.cleanUp()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_answers, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.answers_recyclerview)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        // Holders that show extra info are never kept in the recycled pool, so each one is
        // inflated afresh instead of reused.
        recyclerView.recycledViewPool.setMaxRecycledViews(AnswersAdapter.TYPE_NONRECYCLABLE, 0)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null when the fragment was created without a Score argument; the presenter receives that
        // null as it is.
        val score = arguments?.getParcelable<Score>(Score.TAG)
        presenter.onCreate(score)
    }


    override fun showAnswers(questionList: List<Question>, score: Score) {
        // A new adapter is built on each call, replacing the previous one along with any extra
        // info stored in it.
        val answersAdapter = AnswersAdapter(activity, questionList, score, this, fragmentManager)
        view!!.findViewById<RecyclerView>(R.id.answers_recyclerview).adapter = answersAdapter

    }

    override fun openBigImagePopup(imageSrc: String) {
        val inflater = activity!!.layoutInflater
        // Inflated against the fragment's layout to get layout params, but not attached, because
        // the dialog takes it as its content view.
        val popupView = inflater.inflate(R.layout.image_popup_dialog,
                view!!.findViewById<RelativeLayout>(R.id.fragment_layout), false)

        // If the asset cannot be opened, the error is only printed and the stream stays null.
        var inputStream: InputStream? = null
        try {
            inputStream = activity!!.assets.open(imageSrc)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The stream is closed right after decoding, once the drawable has been created from it.
        val drawable = Drawable.createFromStream(inputStream, null)
        inputStream?.close()
        val closePopupImageFab : FloatingActionButton = popupView.findViewById(R.id.close_popup_image_fab)
        val popupImage : PhotoView = popupView.findViewById(R.id.popup_image)
        popupImage.setImageDrawable(drawable)
        // Set the maximum scale for double tap and stretch zoom function
        popupImage.maximumScale = 120f

        // Cancelable by back press and by touching outside; both cancel and the close button go to
        // the presenter instead of dismissing here, leaving closePopup to do the dismissal.
        popupBigImage = Dialog(activity!!)
        popupBigImage?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupBigImage?.setCancelable(true)
        popupBigImage?.setCanceledOnTouchOutside(true)
        popupBigImage?.setOnCancelListener {
            presenter.onDismissPopup()
        }
        popupBigImage?.setContentView(popupView)
        // The window starts out not focusable, so showing it does not take focus from the
        // activity; once it is shown, the listener copies the activity's system UI visibility
        // flags onto the dialog and clears the flag so the dialog accepts input.
        popupBigImage?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        popupBigImage?.setOnShowListener {
            val decorView = popupBigImage?.window?.decorView
            decorView?.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
            popupBigImage?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        // When the fragment is not visible, the dialog is built and stored but never shown.
        if (isVisible) {
            popupBigImage?.show()
        }

        closePopupImageFab.setOnClickListener {
            presenter.onDismissPopup()
        }
    }

    /**
     * Used for image links reached through onClick; unlike openBigImagePopup, this dialog is not
     * stored in popupBigImage, so closePopup does not affect it.
     */
    private fun showImagePopup(imgSrc : String) {
        val imagePopupDialog = ImagePopupDialog(activity!!)
        imagePopupDialog.setImageSrc(imgSrc)
        imagePopupDialog.setImmersiveFullscreen(activity)
        imagePopupDialog.setWidth(500, 500)

        if (isVisible) {
            imagePopupDialog.show()
        }
    }

    override fun closePopup() {
        popupBigImage?.dismiss()

    }

    /**
     * Acts only on a holder currently laid out at that adapter position, since
     * findViewHolderForAdapterPosition returns null otherwise; the row's buttons are hidden
     * whether the bar is being shown or hidden.
     */
    override fun displayProgressBar(position: Int, show: Boolean) {

        val visibility = if (show) View.VISIBLE else View.GONE
        val holder = view!!.findViewById<RecyclerView>(R.id.answers_recyclerview)
            .findViewHolderForAdapterPosition(position)
        if (holder is AnswersAdapter.ViewHolder) {
            holder.progressBar?.visibility = visibility
        }

        displayMoreInfoButton(position, false)

    }

    override fun showErrorMessage(message: String) {
        Utils.toastError(activity!!, message, Toast.LENGTH_SHORT)

    }

    override fun showExtraInfo(position: Int, id: Int, info: String) {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.answers_recyclerview)
        val answersAdapter = recyclerView.adapter as AnswersAdapter

        // The HTML is parsed on the computation scheduler and the resulting view reaches the
        // adapter on the main thread; the adapter is captured at call time, so one installed later
        // by showAnswers would not get this result.
        disposables.add(Single.fromCallable({
            val htmlToNativeParser = HtmlToNativeParser(activity!!, this@AnswersFragment)
            htmlToNativeParser.setTextColor(R.color.text_color_light)
            htmlToNativeParser.setTextOrientation(Gravity.START)
            htmlToNativeParser.setImagesMaxWidth(150)
            return@fromCallable htmlToNativeParser.renderToView(info)
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    answersAdapter.setExtraInfo(position, it)
                    // Rebinds the row so it displays the stored extra info.
                    answersAdapter.notifyItemChanged(position)
                }, { error ->
                    Log.e(QuizzenApplication.APP_TAG, "Error rendering extra information.", error)
                    // On failure the row's buttons are shown again, undoing the hiding done by
                    // displayProgressBar, so the request can be made again.
                    displayMoreInfoButton(position, true)
                }))
    }

    override fun showError() {
        Toast.makeText(activity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Changes the whole buttons group of the holder, and does nothing for rows that are not laid
     * out.
     */
    override fun displayMoreInfoButton(position: Int, show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        val holder = view!!.findViewById<RecyclerView>(R.id.answers_recyclerview)
            .findViewHolderForAdapterPosition(position)
        if (holder is AnswersAdapter.ViewHolder) {
            holder.buttons?.visibility = visibility
        }
    }

    override fun showMistakeReported() {
        Toast.makeText(activity, getString(R.string.mistake_reported), Toast.LENGTH_SHORT).show()
    }

    /**
     * Checks run in order and the first match wins: an ImageView tagged with an image source, then
     * the more-info button, then the report-mistake button, then any view carrying a clicked-URL
     * tag.
     */
    override fun onClick(view: View) {
        if (view is ImageView && view.getTag(R.string.tag_image_source) != null) {
            presenter.onImageClick(view.getTag(R.string.tag_image_source) as String)
        } else if (view is Button && view.id == R.id.more_info_button) {
            // The button must carry integer tag_id and tag_position tags, or the casts throw.
            presenter.moreInfoClick(
                view.getTag(R.string.tag_id) as Int, view.getTag(R.string.tag_position) as Int)
        } else if (view.id == R.id.report_mistake_button) {
            val language = PreferenceManager.getDefaultSharedPreferences(activity).getString(DBInstaller.PREF_TAG_DB_LANGUAGE, "")
            // Local time as day.month.four-digit year, two spaces, then the 24-hour hour and
            // minute in brackets.
            val timeStamp = SimpleDateFormat("dd.MM.yyyy  [ HH:mm ]", Locale.getDefault()).format(Date())
            presenter.reportMistake(
                view.getTag(R.string.tag_id) as Int, language, timeStamp, view.getTag(R.string.tag_text) as String)
        } else if (view.getTag(R.string.tag_url_clicked) != null) {
            val urlClicked = view.getTag(R.string.tag_url_clicked) as String
            // For example, "ic_help" or "map.jpeg" opens the image popup while any other string is
            // treated as a URI; the last check has no dot, so any tag ending in "jpeg" matches.
            if (urlClicked.startsWith("img_") || urlClicked.startsWith("ic_") || urlClicked.endsWith(".png") || urlClicked.endsWith(".jpg") || urlClicked.endsWith("jpeg")) {
                showImagePopup(urlClicked)
            } else {
                val webpage = Uri.parse(urlClicked)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                // The view intent starts only if some installed app can handle it; otherwise the
                // click does nothing.
                if (intent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    companion object {

        /**
         * Stores the score under the Score.TAG key that onActivityCreated reads back.
         */
        fun getInstance(score: Score): AnswersFragment {
            val bundle = Bundle()
            bundle.putParcelable(Score.TAG, score)
            val fragment = AnswersFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
