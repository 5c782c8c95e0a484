package ua.gardarix.quizzen;

/**
 * A player's level with its rank name and icon, as Ranks computes them from the total points.
 */
public class Rank {

    private int level;
    private int totalScore;
    private String rankName;
    private int rankResourceId;

    public Rank(int level, int totalScore, String rankName, int rankResourceId) {
        this.level = level;
        this.totalScore = totalScore;
        this.rankName = rankName;
        this.rankResourceId = rankResourceId;
    }
}
