// Stand-in for the host board program's board (not a rebuild of it): it only keeps the move count
// of the loaded game.
package featurecat.lizzie;

/**
 * The board of the loaded game; the stand-in holds no stones, only the number of moves.
 */
public class Board {
    private volatile int maxMoveNumber = 0;

    public int getMaxMoveNumber() {
        return maxMoveNumber;
    }

    public void setMaxMoveNumber(int maxMoveNumber) {
        this.maxMoveNumber = maxMoveNumber;
    }
}
