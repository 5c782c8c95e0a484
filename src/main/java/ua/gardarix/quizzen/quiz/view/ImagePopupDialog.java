/*
 * Shows an image in a zoomable view inside a transparent, title-less dialog with a close button.
 * The image comes from the app's assets or, as a fallback, from drawable resources. Callers set
 * the source and an optional width before the dialog is created, because onCreate reads both once.
 * setImmersiveFullscreen copies the activity's system UI flags onto the dialog when it is shown.
 */
package ua.gardarix.quizzen.quiz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.IOException;
import java.io.InputStream;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;

public class ImagePopupDialog extends Dialog {
    private String imageSrc;
    /**
     * Zero means unset; onCreate checks each value for being positive.
     */
    private int maxWidth = 0, maxHeight = 0;

    public ImagePopupDialog(@NonNull Context context) {
        super(context);
    }

    public ImagePopupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ImagePopupDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setWidth(int width, int height) {
        this.maxHeight = height;
        this.maxWidth = width;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.image_popup_dialog, null, false);

        FloatingActionButton closeButton = view.findViewById(R.id.close_popup_image_fab);
        PhotoView imageView = view.findViewById(R.id.popup_image);
        // Only a positive width is written into the layout parameters; otherwise the size from the
        // inflated layout stays as it is.
        if (this.maxWidth > 0 || this.maxHeight > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (this.maxWidth > 0) {
                params.width = this.maxWidth;
            }
            imageView.setLayoutParams(params);
        }
        loadImageSource(this.imageSrc, imageView);


        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        // Starts from a copy of the current window attributes, so only the size changes: full
        // screen width, with the height fitting the content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window != null ? window.getAttributes() : null);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        closeButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Must be called before show, since it sets the non-focusable flag that the show listener
     * later clears. It replaces any show listener set earlier, and the activity's system UI
     * visibility is read at the moment the dialog appears.
     */
    public void setImmersiveFullscreen(Activity activity){
        // Keep the dialog unfocusable until shown so it doesn't break the activity's immersive mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setOnShowListener(dialogInterface -> {
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        });
    }

    /**
     * Tries assets first, under the images/ folder, then a drawable looked up by name. For
     * example, 'img_cat' is opened as 'images/img_cat' and, if that asset is missing, is looked up
     * as the drawable 'cat'.
     */
    private void loadImageSource(String src, ImageView imageView) {
        String location;
        if (!src.startsWith("images/")) {
            location = "images/" + src;
        } else location = src;
        try (InputStream stream = getContext().getAssets().open(location)) {
            Drawable srcDrawable = Drawable.createFromStream(stream, location);
            imageView.setImageDrawable(srcDrawable);
            // The tag records the asset path the image came from, keyed by a string resource id.
            imageView.setTag(R.string.tag_image_source, location);
        } catch (IOException e) {
            Log.w(QuizzenApplication.APP_TAG, "Error reading image '" + src + "' from assets. Will look in drawable resources.");
            if (src.startsWith("img_")) src = src.replace("img_", "");
            int imageID = getContext().getResources().getIdentifier(src, "drawable", getContext().getPackageName());
            if (imageID > 0) {
                imageView.setImageResource(imageID);
            } else {
                Log.e(QuizzenApplication.APP_TAG, "Error reading image '" + src + "' from assets or resources.");
                // When neither source is found, a placeholder is shown rather than an empty view.
                imageView.setImageResource(R.drawable.ic_photo_placeholder);
            }
        }
    }
}
