package ua.gardarix.quizzen.model;

import io.reactivex.Single;

public interface MistakeReporter {

    /**
     * Emits true when the report was accepted.
     */
    Single<Boolean> reportMistake(int questionId, String language, String timeStamp, String mistakeDescription);
}
