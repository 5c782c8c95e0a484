package ua.gardarix.quizzen.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Helper class for common utilities.
 */
public class Utils {

    /**
     * Helper to show passed error as a toast with red background.
     *
     * @param context  any context
     * @param message  some message
     * @param duration one of Toast.LENGTH_*
     */
    public static void toastError(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        View view = toast.getView();
        Drawable background = view.getBackground();
        background.setColorFilter(context.getResources().getColor(android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
        // setBackground exists only from Jelly Bean. Older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
        toast.show();
    }

    /**
     * A method to convert seconds into humanly readable string.
     *
     * @param seconds to be converted.
     * @return string formatted as HH:mm:ss, which will omit hours if less than 1 hour.
     * Examples: 00:09, 01:04:44, 1000:09:17
     */
    public static String convertSecondsIntoTimeString(int seconds) {
        int sec = seconds;
        int hours = sec / 3600;
        sec -= hours * 3600;
        int minutes = sec / 60;
        sec -= minutes * 60;

        // Only values below 10 get a leading zero. Hours have no upper width, e.g. 1000.
        String hoursStr = (hours < 10 ? "0" + hours : "" + hours);
        String minutesStr = (minutes < 10 ? "0" + minutes : "" + minutes);
        String secondsStr = (sec < 10 ? "0" + sec : "" + sec);

        if (hours == 0) {
            // The left operand is a String, so ':' is appended as text rather than added as a
            // number.
            return minutesStr + ':' + secondsStr;
        }
        return hoursStr + ':' + minutesStr + ':' + secondsStr;
    }

    /**
     * Verifies whether Google Play services are available on this device.
     *
     * @param context a valid context
     * @return true if service is available
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return isAvailable == ConnectionResult.SUCCESS;
    }
}
