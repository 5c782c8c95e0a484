/*
 * Produces extra text for a question. Usually that is the question's own extra-info string, but
 * when the string starts with "wiki" it is Wikipedia page content instead. The page is fetched in
 * the device language. If that request fails or returns empty content, the English article's
 * language link gives the localized title, and that page is fetched.
 */
package ua.gardarix.quizzen.model;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.model.retrofit.LangLink;
import ua.gardarix.quizzen.model.retrofit.WikiApiService;
import ua.gardarix.quizzen.quiz.Question;

public class WikiExtraInfoLoader implements ExtraInfoLoader {
    @Inject WikiApiService wikiApiService;

    /**
     * Injecting in the constructor sets wikiApiService as soon as the loader exists.
     */
    public WikiExtraInfoLoader() {
        QuizzenApplication.getAppComponent().inject(this);
    }

    @Override
    public Observable<String> loadExtraText(Question question) {
        if (question.getExtraInfo().startsWith("wiki")) {
            // Matches "wiki", optionally followed by :"Title", where group 2 is the quoted title.
            // For wiki:"Kyiv" the topic becomes Kyiv. For a bare wiki, group 2 is null and the
            // correct answer stays the topic.
            Pattern p = Pattern.compile("wiki(:\"(.+)\")?");
            Matcher m = p.matcher(question.getExtraInfo());
            String topic = question.getCorrectAnswer();

            if (m.find() && m.group(2) != null) {
                topic = m.group(2);
            }

            return getContentFromWiki(topic);
        } else {
            // Extra info that does not start with "wiki" is emitted unchanged.
            return Observable.just(question.getExtraInfo());
        }
    }

    private Observable<String> getContentFromWiki(String wikiTopic) {
        // The default locale's ISO language code, such as "uk", picks the Wikipedia edition.
        String lang = Locale.getDefault().getLanguage();

        return wikiApiService.getPage(lang, wikiTopic)
                .flatMap(wikiQueryResult -> {
                    String wikipediaContent = wikiQueryResult.getFirstPage().getContent();
                    if (wikipediaContent != null && !wikipediaContent.isEmpty()) {
                        return Observable.just(wikipediaContent);
                    }
                    // Empty content is turned into an error so that the fallback below handles
                    // both empty pages and failed requests.
                    return Observable.error(new Error("No wikipedia content found for " + wikiTopic + " in language: " + lang + ". Will try to find localized article parameters."));
                })
                .onErrorResumeNext(
                        wikiApiService.getLangLink("en", wikiTopic, lang)
                                .map(wikiQueryResult -> {
                                    List<LangLink> langLinks = wikiQueryResult.getFirstPage().getLangLinks();
                                    if (langLinks == null) {
                                        // Without a language link there is no article in lang, and
                                        // this error reaches the subscriber.
                                        throw new Error("Localized Wikipedia article title in requested language wasn't found.");
                                    } else {
                                        // Only the first returned link is used.
                                        return langLinks.get(0).getTitle();
                                    }
                                })
                                .flatMap(localizedWikiTopic -> wikiApiService.getPage(lang, localizedWikiTopic))
                                .map(wikiQueryResult -> wikiQueryResult.getFirstPage().getContent())
                );
    }
}
