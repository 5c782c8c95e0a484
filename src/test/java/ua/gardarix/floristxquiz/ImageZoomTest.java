/*
 * Checks that tapping a question's image opens the zoom popup with the picture loaded, and that
 * its close button dismisses it. The test first writes correct answers for home question ids 1 to
 * 16, except 8, into the user-data Room database. It then starts a home quiz on a test clock and
 * answers questions until an image turns up in the question card. Finally it taps that image and
 * inspects the popup.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.arch.persistence.room.Room;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ua.gardarix.quizzen.model.sqlite.UserDataDatabase;
import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.view.ImagePopupDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomTest {

    @After
    public void resetSchedulers() {
        // Restores the default schedulers replaced by App.startQuiz's test clock.
        RxJavaPlugins.reset();
    }

    /**
     * Depth-first search in child order: for a card holding a TextView and then a layout with an
     * ImageView, the nested ImageView is returned; a null view, or a tree with no ImageView, gives
     * null.
     */
    private static ImageView image(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView image = image(((ViewGroup) view).getChildAt(i));
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    @Test
    public void tappingQuestionImageOpensZoomPopup() {
        MainActivity activity = App.start();
        // Every home question but the one with the image (id 8) answered right, so the quiz puts it first.
        List<Question.Answer> answers = new ArrayList<>();
        for (int id = 1; id <= 16; id++) {
            if (id != 8) {
                answers.add(new Question.Answer(id, true));
            }
        }
        UserDataDatabase userData = Room.databaseBuilder(activity, UserDataDatabase.class, "userdata").build();
        // Room rejects queries on the main thread by default, so the insert runs on the io
        // scheduler and blockingAwait holds the test until the rows are written.
        Completable.fromAction(() -> userData.userDataSQLiteDao().insert(answers)).subscribeOn(Schedulers.io()).blockingAwait();
        userData.close();

        TestScheduler clock = App.startQuiz(activity, R.id.home_button);
        ImageView image;
        // The assertion fails on the tenth pass, so at most nine questions are answered before the
        // test gives up.
        for (int i = 1; (image = image(activity.findViewById(R.id.question_card))) == null; i++) {
            assertTrue("no image in the quiz", i < 10);
            App.answer(activity, true);
            // One second on the clock lets the quiz move on to its next question before the card
            // is searched again.
            App.advance(clock, 1000);
        }
        image.performClick();
        App.advance(clock, 0);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof ImagePopupDialog);
        assertTrue(popup.isShowing());
        ImageView zoomed = popup.findViewById(R.id.popup_image);
        assertNotNull(zoomed.getDrawable());
        // The tag records the asset path the popup loaded its picture from.
        assertEquals("images/rubber_plant.png", zoomed.getTag(R.string.tag_image_source));
        popup.findViewById(R.id.close_popup_image_fab).performClick();
        assertFalse(popup.isShowing());
    }
}
