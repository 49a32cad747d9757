/*
 * Holds SmokeEffect objects in a Vector; updateAll steps each one in order, and its cast means
 * only SmokeEffect instances may be added.
 */
import java.util.Vector;

public final class EntityList {
    public Vector entities = new Vector();

    public final void addEntity(int x, int y, int vx, int vy) {
        this.entities.addElement(new SmokeEffect(x, y, vx, vy));
    }

    public final void updateAll() {
        for (int i = 0; i < this.entities.size(); i++) {
            SmokeEffect obj = (SmokeEffect) this.entities.elementAt(i);
            obj.update();
        }

    }

    public final void removeEntity(Object entity) {
        this.entities.removeElement(entity);
    }
}
