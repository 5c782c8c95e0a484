/*
 * Asks the user for a comment and passes it to callback when the report button is pressed. An
 * empty field shows a toast and keeps the dialog open. Any other text, even text made only of
 * spaces, goes to callback, and the dialog then dismisses itself.
 */
package ua.gardarix.quizzen.answers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.arellomobile.mvp.MvpAppCompatDialogFragment

import ua.gardarix.quizzen.R

class ReportMistakeDialog : MvpAppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated from saved state closes at once; callback is a plain property that is
        // not saved, so a recreated instance would have none.
        if (savedInstanceState != null) this.dismiss()
    }

    /**
     * Must be set before the report button is pressed; when it is null, the comment is dropped but
     * the dialog still dismisses.
     */
    var callback: ClickListener? = null

    interface ClickListener {
        fun onReported(comment: String)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_report_mistake, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reportMistakeButton = this.view!!.findViewById<Button>(R.id.show_report_dialog_button)
        reportMistakeButton.setOnClickListener({ onReportButtonClick() })
    }

    private fun onReportButtonClick() {
        val commentText = view!!.findViewById<EditText>(R.id.comment_edittext)
        if (commentText.text.toString().isEmpty()) {
            Toast.makeText(activity, getString(R.string.toast_leave_comment), Toast.LENGTH_SHORT).show()
        } else {
            // The field is looked up again here instead of reusing commentText; both lookups read
            // the same view.
            callback?.onReported(view!!.findViewById<EditText>(R.id.comment_edittext).text.toString())
            this.dismiss()
        }

    }


    companion object {
        const val TAG = "ReportMistakeDialog"
    }
}
