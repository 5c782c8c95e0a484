/*
 * Shows a blurred, untitled dialog about bonuses with a checkbox and OK and Cancel buttons, and
 * reports the choice through a Listener. onCreateDialog builds the Dialog and sets its content,
 * onCreateView then binds the checkbox and the button handlers against that dialog, and
 * onDestroyView releases the binding. OK stores the checkbox state in the default shared
 * preferences before calling onSubmit, while both Cancel and Back end in the listener's onCancel.
 */
package ua.gardarix.quizzen.quiz.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import ua.gardarix.quizzen.R;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

public class BonusInfoDialogFragment extends SupportBlurDialogFragment {

    public static final String FRAGMENT_TAG = "bonus info dialog";
    /**
     * Preference key holding the checkbox state from the last OK click.
     */
    public static final String PREF_DONT_SHOW_BONUS_INFO_DIALOG = "dont show bonus info";

    private Unbinder unbinder;
    @BindView(R.id.checkbox) AppCompatCheckBox checkBox;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
        // Binds against the dialog instead of an inflated view, because the content comes from
        // setContentView in onCreateDialog, which runs first.
        unbinder = ButterKnife.bind(this, getDialog());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Back still cancels the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.bonus_info_dialog);

        dialog.getWindow().setDimAmount(.4f);
        // not focusable until shown, so the activity's system UI visibility can be copied first
        dialog.getWindow().setFlags(FLAG_NOT_FOCUSABLE, FLAG_NOT_FOCUSABLE);
        dialog.setOnShowListener(di -> {
            if (getActivity() != null) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(
                        getActivity().getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(FLAG_NOT_FOCUSABLE);
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs when Back cancels the dialog, so the listener must be set before the dialog is
        // shown or this throws. The buttons dismiss it and notify the listener themselves.
        listener.onCancel();
    }

    @OnClick(R.id.cancel_button)
    void onCancelClicked(){
        dismiss();
        // dismiss is not a cancel, so the onCancel override does not run; the listener is notified
        // here.
        listener.onCancel();
    }

    @OnClick(R.id.ok_button)
    void onOkClicked(){
        boolean dontShowBonusInfo = checkBox.isChecked();
        // apply writes to disk asynchronously, but readers of the same preferences in this process
        // see the new value at once.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit()
                .putBoolean(PREF_DONT_SHOW_BONUS_INFO_DIALOG, dontShowBonusInfo)
                .apply();
        listener.onSubmit();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called a second time, so it must pair with the single bind in
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return true;
    }

    /**
     * Supplied by the caller through setListener before the dialog is shown.
     */
    interface Listener {
        void onSubmit();
        void onCancel();
    }
}
