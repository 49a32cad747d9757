/**
 * Point tied to a login screen; speed is the clock modulo radius+1, modulo 2, plus 1, so 1 or 2,
 * and phase is radius modulo 2.
 */
final class Wanderer
{
   int x;
   int y;
   int phase;
   int radius;
   int speed;
   final LoginScreen owner;
   
   public Wanderer(final LoginScreen owner, final int x, final int y, final int radius) {
      this.owner = owner;
      this.radius = radius;
      this.x = x;
      this.y = y;
      this.speed = (int)(System.currentTimeMillis() % (radius + 1) % 2L) + 1;
      this.phase = radius % 2;
   }
}
