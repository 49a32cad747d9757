/**
 * Cell at an x, y position tied to a login screen; state starts at -1.
 */
final class GridCell
{
   int x;
   int y;
   int state;
   final LoginScreen owner;
   
   public GridCell(final LoginScreen owner, final int x, final int y) {
      this.owner = owner;
      this.x = x;
      this.y = y;
      this.state = -1;
   }
}
