package ua.gardarix.quizzen.model.retrofit;

/**
 * A link from a wiki page to the same article in another language.
 */
public class LangLink {
    private String title;

    public String getTitle() {
        return title;
    }
}
