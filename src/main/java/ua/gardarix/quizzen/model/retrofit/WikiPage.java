package ua.gardarix.quizzen.model.retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a wiki query: its intro extract and its language links, each null when not asked for or missing.
 */
public class WikiPage {
    @SerializedName("extract")
    private String content;
    @SerializedName("langlinks")
    private List<LangLink> langLinks;

    public String getContent() {
        return content;
    }

    public List<LangLink> getLangLinks() {
        return langLinks;
    }
}
