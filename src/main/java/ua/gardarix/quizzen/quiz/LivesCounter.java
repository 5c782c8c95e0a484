/*
 * Counts remaining lives: minusLife only decrements while the count is above zero, so 1 becomes 0
 * and further losses leave it at 0, while plusLife has no cap.
 */
package ua.gardarix.quizzen.quiz;

public class LivesCounter {
    private int livesLeft;

    public LivesCounter(int livesLeft) {
        this.livesLeft = livesLeft;
    }

    public int getLivesLeft() {
        return livesLeft;
    }

    public void minusLife() {
        if (livesLeft > 0) {
            this.livesLeft--;
        }
    }

    public void plusLife() {
        livesLeft++;
    }
}
