/**
 * Holds grid coordinates and an index, starting at -1, for a LoginScreen owner.
 */
final class Cell {

    int gridX, gridY, index;

    final LoginScreen owner;

    public Cell(LoginScreen owner, int gridX, int gridY) {
        this.owner = owner;
        this.gridX = gridX;
        this.gridY = gridY;
        index = -1;
    }
}
