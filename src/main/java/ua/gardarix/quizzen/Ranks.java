package ua.gardarix.quizzen;

import android.content.Context;
import android.content.res.TypedArray;

public class Ranks {

    private static Ranks instance;


    private Ranks() {
    }

    public static Ranks getInstance() {
        if (instance == null) instance = new Ranks();
        return instance;
    }


    /**
     * Each call reads rank_points three times, once per lookup.
     */
    public Rank getUserLevel(Context context, int totalScore) {
        String rankName = getRankName(context, totalScore);
        int currentLevel = getCurrentLevel(context, totalScore);
        int rankResourceId = getRankIconResource(context, totalScore);
        return new Rank(currentLevel, totalScore, rankName, rankResourceId);
    }

    /**
     * The level is how many rank_points thresholds the score has reached, scanning in order, so
     * the array must be ascending. Example: with {100, 300, 600}, a score of 350 gives level 2.
     * The last entry only bounds the top level, so with {100, 300, 600} the level stops at 2.
     */
    public int getCurrentLevel(Context context, int totalScore) {
        int[] levelPoints = getLevelPoints(context);
        int currentLevel = 0;
        while (currentLevel < levelPoints.length - 1 && totalScore >= levelPoints[currentLevel]) {
            currentLevel++;
        }
        return currentLevel;
    }

    public String getRankName(Context context, int totalScore) {
        int currentLevel = getCurrentLevel(context, totalScore);
        // Level N maps to index N-1, so rank_names and rank_icons must line up with rank_points.
        return context.getResources().getStringArray(R.array.rank_names)[currentLevel - 1];
    }

    public int getRankIconResource(Context context, int totalScore) {
        int currentLevel = getCurrentLevel(context, totalScore);
        TypedArray rankIcons = context.getResources().obtainTypedArray(R.array.rank_icons);
        int rankResourceId = rankIcons.getResourceId(currentLevel - 1, 0);
        // TypedArray must be recycled after use.
        rankIcons.recycle();
        return rankResourceId;
    }

    public int getPointsToNextLevel(Context context, int totalScore) {
        int currentLevel = getCurrentLevel(context, totalScore);
        int[] levelPoints = getLevelPoints(context);
        // With {100, 300, 600} and a score of 350, this gives 600 - 350 = 250.
        return levelPoints[currentLevel] - totalScore;
    }

    public int[] getLevelPoints(Context context) {
        return context.getResources().getIntArray(R.array.rank_points);
    }



}
