/*
 * Shows the in-game pause menu as a blurred dialog that cannot be cancelled. Its buttons and the
 * Back key are forwarded to a MenuDialogListener supplied by the host. onCreateDialog builds the
 * window first; onCreateView then binds the buttons from that dialog with ButterKnife and sets the
 * sound icon from the stored preference. The listener has to be set before any button or key is
 * used, because each handler calls it directly.
 */
package ua.gardarix.quizzen.quiz.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;

public class MenuDialogFragment extends SupportBlurDialogFragment {
    public static final String FRAGMENT_TAG = "main menu dialog";

    private MenuDialogListener menuDialogListener;

    public void setMenuDialogListener(MenuDialogListener menuDialogListener) {
        this.menuDialogListener = menuDialogListener;
    }


    @BindView(R.id.sound_toggle_button)
    ImageButton soundToggleButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds against the dialog, whose content view was set in onCreateDialog. The sound button
        // field has to be bound before setSoundToggleButtonImage reads it.
        ButterKnife.bind(this, getDialog());
        setSoundToggleButtonImage();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither outside touches nor Back dismiss the menu; Back is handled by the key listener
        // below instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.menu_dialog);
        // Dims the screen behind by 40 percent, in addition to the blur.
        dialog.getWindow().setDimAmount(0.4f);

        // Returning true consumes every key. Back resumes the game once, on its release.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                menuDialogListener.onResumeGameClicked();
            }
            return true;
        });

        // Keep the dialog unfocusable until shown so it doesn't break the activity's immersive mode
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // If the fragment is no longer attached to an activity, nothing is copied and the window
        // stays non-focusable.
        dialog.setOnShowListener(dialogInterface -> {
            if (getActivity() != null) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
        return dialog;
    }

    @OnClick(R.id.resume_game_button)
    void onResumeGameClicked() {
        menuDialogListener.onResumeGameClicked();
    }

    @OnClick(R.id.main_menu_button)
    void onMainMenuClicked() {
        menuDialogListener.onMainMenuClicked();
    }

    @OnClick(R.id.sound_toggle_button)
    void onSoundButtonClicked() {
        menuDialogListener.onSoundButtonClicked();
    }

    /**
     * The sound preference defaults to false, so the icon shows sound off until the stored
     * preference is true.
     */
    void setSoundToggleButtonImage() {
        boolean isSoundOn = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(QuizzenApplication.PREF_SOUND, false);
        soundToggleButton.setImageResource(isSoundOn ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
    }





    /**
     * Blur settings for the library base class: the captured screen is scaled down by a factor of
     * 4 and blurred with radius 4, with dimming on and RenderScript used for the blur.
     */
    @Override
    protected float getDownScaleFactor() {
        return 4.0f;
    }

    @Override
    protected int getBlurRadius() {
        return 4;
    }

    @Override
    protected boolean isDimmingEnable() {
        return true;
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return true;
    }
}
