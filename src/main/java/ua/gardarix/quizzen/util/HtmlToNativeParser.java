/*
 * Converts an HTML fragment into a vertical LinearLayout of native views. renderToView first
 * reduces the markup to img, p, b and a tags with cleanUpHtml, then parses it with Jsoup and walks
 * the direct children of the body. Images become bordered RoundedImageViews, with a caption if
 * they have a title; consecutive images share one centered, wrapping FlexboxLayout row. Other
 * elements and non-blank text become TextViews, and their link spans report the URL to the shared
 * click listener through a view tag. The setters only affect views built by later renderToView
 * calls.
 */
package ua.gardarix.quizzen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.safety.Whitelist;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;

/**
 * Helper class to parse tricky HTML code and render it into native views
 * such as {@link AppCompatTextView}, {@link ImageView} and {@code FlexboxLayout}.
 */
public class HtmlToNativeParser {

    /**
     * Tag names kept by cleanUpHtml; only img src and title and a href survive as attributes.
     */
    private final String[] TAGS_WHITELIST = {
            "img", "p", "b", "a"
    };

    private Context context;
    /**
     * Used only for image captions, in sp; body TextViews use the fixed autosize range set in
     * appendTextView.
     */
    private int fontSize = 14;
    /**
     * Zero, the default, keeps images at full width; a positive pixel value switches them to
     * wrap_content capped at this width.
     */
    private int imageMaxWidth;
    private int textGravity = Gravity.CENTER;
    /**
     * Holds a resolved color value, not a resource ID.
     */
    private int textColor;
    private View.OnClickListener clickListener;

    /**
     * clickListener may be null; images then get no click handler, and links only record their URL
     * in a tag.
     */
    public HtmlToNativeParser(Context context, View.OnClickListener clickListener) {
        this.context = context;
        textColor = context.getResources().getColor(R.color.text_color_dark);
        this.clickListener = clickListener;
    }

    public void setImagesMaxWidth(int width) {
        imageMaxWidth = width;
    }

    public void setTextOrientation(int gravity) {
        textGravity = gravity;
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    /**
     * Expects a color resource ID and stores the resolved color at once.
     */
    public void setTextColor(int color) {
        textColor = context.getResources().getColor(color);
    }

    /**
     * Renders the passed HTML into a new {@link LinearLayout}.
     * Supports {@code <img>, <p>, <b> and <a href=""> </a>} tags; other markup is
     * removed with {@link #cleanUpHtml(String)} first.
     *
     * @param unsafeHTML advanced HTML code to be parsed
     */
    public synchronized LinearLayout renderToView(String unsafeHTML) {
        LinearLayout parentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(5, 5, 5, 5);
        parentLayout.setLayoutParams(params);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER);

        // Cleaning runs before parsing, so the loop below only ever meets whitelisted tags.
        String html = cleanUpHtml(unsafeHTML);
        Document document = Jsoup.parseBodyFragment(html);
        Element body = document.body();

        // Only top-level nodes are dispatched, so an img nested inside a p is passed along as part
        // of that paragraph's HTML rather than becoming an ImageView.
        for (Node node : body.childNodes()) {
            if (node instanceof Element) {
                if (((Element) node).tagName().equals("img")) {
                    appendImageView(parentLayout, node.attr("src"), node.attr("title"));
                } else if (((Element) node).tagName().equals("p")) {
                    // The paragraph's inner HTML is passed without its p tag, trimmed, with a
                    // newline appended.
                    appendTextView(parentLayout, ((Element) node).html().trim() + "\n");
                } else {
                    // Top-level b or a elements keep their own tags so Html.fromHtml can turn them
                    // into bold or link spans.
                    appendTextView(parentLayout, node.outerHtml());
                }
            } else if (node instanceof TextNode) {
                String text = ((TextNode) node).text();
                // Whitespace-only text between elements would otherwise produce empty rows.
                if (!text.trim().isEmpty())
                    appendTextView(parentLayout, text);
            }
        }
        return parentLayout;
    }

    private void appendImageView(LinearLayout rootLayout, String src, String title) {
        final RoundedImageView imageView = new RoundedImageView(context);
        // Replaced by a captioned wrapper when a title is present, so the flex row receives the
        // wrapper instead of the bare image.
        View viewToAdd = imageView;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMaxWidth only limits the image if its width is wrap_content, so the layout params are
        // swapped too.
        if (imageMaxWidth > 0) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setMaxWidth(imageMaxWidth);
        }
        layoutParams.setMargins(8, 8, 8, 8);

        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(10f); // TODO: Load from settings
        imageView.setBorderWidth(2f);
        imageView.setAdjustViewBounds(true);
        imageView.setBorderColor(Color.DKGRAY); // TODO: Load from settings
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (clickListener != null)
            imageView.setOnClickListener(clickListener);

        // Each image triggers the hint check, but the stored flag limits the toast to the first
        // image ever loaded.
        loadImageSource(src, imageView);
        showImageZoomHint();

        if (title != null && !title.isEmpty())
            viewToAdd = createImageLayout(imageView, title);

        // ViewGroup.getChildAt returns null on an empty layout (index -1). Example: img, img, p,
        // img yields a flex row with two images, a TextView, and a second flex row with one image.
        View currentView = rootLayout.getChildAt(rootLayout.getChildCount() - 1);
        if (currentView == null || !(currentView instanceof FlexboxLayout)) {
            FlexboxLayout flexboxLayout = new FlexboxLayout(context);
            FlexboxLayout.LayoutParams flexLayoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.MATCH_PARENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            flexboxLayout.setLayoutParams(flexLayoutParams);
            flexboxLayout.setFlexWrap(FlexWrap.WRAP);
            flexboxLayout.setJustifyContent(JustifyContent.CENTER);
            flexboxLayout.addView(viewToAdd);
            rootLayout.addView(flexboxLayout);

        } else {
            FlexboxLayout flexboxLayout = (FlexboxLayout) currentView;
            flexboxLayout.addView(viewToAdd);
        }
    }

    /**
     * Stacks the image above a caption text. The same margin params, with an 8 bottom margin,
     * serve both the wrapper and the caption.
     */
    private LinearLayout createImageLayout(RoundedImageView imageView, String title) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 8);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(imageView);
        TextView titleTextView = new TextView(context);
        titleTextView.setLayoutParams(params);
        titleTextView.setText(title);
        titleTextView.setTextSize(fontSize);
        titleTextView.setTextColor(context.getResources().getColor(R.color.text_dark_transparent));
        layout.addView(titleTextView);
        return layout;
    }

    /**
     * Looks for the image in assets under images/, adding that prefix unless src already has it.
     * On an IOException it tries src as a drawable resource name, and if no resource matches it
     * shows a placeholder. Example: src "logo" tries assets images/logo, then the drawable named
     * logo.
     */
    private void loadImageSource(String src, RoundedImageView imageView) {
        String imagePath = src;
        if (!imagePath.startsWith("images/"))
            imagePath = "images/" + imagePath;

        try (InputStream stream = context.getAssets().open(imagePath)) {
            Drawable drawable = Drawable.createFromStream(stream, imagePath);
            imageView.setImageDrawable(drawable);
            // The source path is recorded only for asset images, so a click listener can tell
            // which asset was tapped.
            imageView.setTag(R.string.tag_image_source, imagePath);
        } catch (IOException e) {
            int resId = context
                    .getResources()
                    .getIdentifier(src, "drawable", context.getPackageName());
            if (resId > 0) {
                // The border is removed for images taken from drawable resources.
                imageView.setBorderWidth(0f);
                imageView.setImageResource(resId);
            } else {
                Log.e(QuizzenApplication.APP_TAG, "Error reading image '" + src + "' from assets or resources.");
                imageView.setImageResource(R.drawable.ic_photo_placeholder);
            }
        }
    }

    private void showImageZoomHint() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!sharedPreferences.getBoolean("imageZoomHintShown", false)) {
            // Posting to the main looper lets the toast appear even if rendering runs on another
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                Toast.makeText(context, context.getString(R.string.click_image_for_zoom), Toast.LENGTH_SHORT).show();
            });
            // apply updates the in-memory preferences at once, so later images in the same render
            // already see the flag as true.
            sharedPreferences.edit().putBoolean("imageZoomHintShown", true).apply();
        }
    }

    private void appendTextView(LinearLayout parentLayout, String rowText) {
        if (rowText == null || rowText.trim().isEmpty())
            return;

        final TextView textView = new AppCompatTextView(context);
        // The raw markup is checked for an anchor. LinkMovementMethod is needed for the
        // ClickableSpans created in setTextViewHTML to respond to taps.
        if (rowText.contains("<a ")) {
            Linkify.addLinks(textView, Linkify.WEB_URLS);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setLinkTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        // The TextView is new, so appending the spans is the same as setting its text.
        setTextViewHTML(textView, rowText);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(textGravity);
        textView.setTextColor(textColor);
        // Text autosizes between 14 and 16 dip in steps of 2, regardless of fontSize.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textView,
                14,
                16,
                2,
                TypedValue.COMPLEX_UNIT_DIP
        );
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        parentLayout.addView(textView);
    }

    /**
     * {@link #renderToView(String)} works with HTML without scripts and styles.
     * This helper allows to clean up input HTML from unsupported scripts and styles.
     *
     * @param unsafeHTML dirty HTML code to be cleared
     * @return HTML containing only the whitelisted tags and attributes
     */
    @VisibleForTesting
    public String cleanUpHtml(String unsafeHTML) {
        // Starting from Whitelist.none means any tag or attribute not listed here is removed.
        return Jsoup.clean(unsafeHTML,
                Whitelist
                        .none()
                        .addTags(TAGS_WHITELIST)
                        .addAttributes("img", "src", "title")
                        .addAttributes("a", "href"));
    }

    /**
     * Replaces the URL span with a clickable span that passes the URL to the click listener.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // The span's range and flags are copied so the replacement covers exactly the same
        // characters.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // The URL travels to the listener as a view tag under tag_url_clicked. The tag is
                // set even when there is no listener.
                view.setTag(R.string.tag_url_clicked, span.getURL());
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        };

        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the original URLSpan leaves the custom span as the only click handling for this
        // link.
        strBuilder.removeSpan(span);
    }

    private void setTextViewHTML(TextView textView, String text) {
        // Html.fromHtml turns each a href into a URLSpan, and the loop below replaces every one of
        // them.
        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        textView.append(strBuilder);
    }


}
