package ua.gardarix.quizzen.model.retrofit;

import java.util.List;

/**
 * The result of a MediaWiki query (formatversion=2).
 */
public class WikiQueryResult {
    private Query query;

    public WikiPage getFirstPage() {
        return query.pages.get(0);
    }

    static class Query {
        List<WikiPage> pages;
    }
}
