/*
 * Runs one firing as a series of volleys: launch records the shot parameters, marks the emitter
 * active and spawns the first volley. Each update then steps every shot and spawns the next volley
 * once the shots vector is empty. The emitter goes inactive after the last volley and the battle
 * screen's particles are both gone.
 */
import java.util.Vector;

public final class ProjectileEmitter 
{
	public Vector shots;
	private byte remaining;
	private int startX;
	private int startY;
	private int range;
	private byte shotType;
	private byte kind;
	private byte owner;
	private byte delay;
	private boolean fired;
	public boolean active;
	
	public ProjectileEmitter() {
		this.shots = new Vector();
		this.remaining = 0;
		this.delay = -1;
		this.active = false;
	}
	
	public final void launch(final byte owner, final byte kind, final int origX, final int origY, final int range, final byte adj, final byte count) {
		this.kind = kind;
		this.startX = origX;
		this.startY = origY;
		this.range = range;
		this.shotType = adj;
		this.owner = owner;
		this.active = true;
		this.remaining = count;
		this.spawn(owner, kind, origX, origY, range, adj);
	}
	
	/**
	 * Adds one volley for the kind and points the camera at one of its shots; an unknown kind adds
	 * no shot but still counts as a volley.
	 */
	private void spawn(final byte owner, final byte kind, final int origX, final int origY, final int range, final byte shotType) {
		this.fired = true;
		switch (kind) {
		case 0: {
			this.shots.addElement(new Shot(kind, origX, origY, range, shotType, owner));
			BattleScreen.camera.followPoint((Shot) shots.elementAt(0));
			break;
		}
		case 1: {
			// the second shot of this kind follows after a short delay
			this.shots.addElement(new Shot(kind, origX, origY, range, shotType, owner));
			BattleScreen.camera.followPoint((Shot) shots.elementAt(0));
			this.delay = 5;
			this.fired = false;
			break;
		}
		case 2: {
			// Three shots spread over range+5, range and range-5; the camera follows the middle
			// one.
			this.shots.addElement(new Shot(kind, origX, origY, range + 5, shotType, owner));
			this.shots.addElement(new Shot(kind, origX, origY, range, shotType, owner));
			this.shots.addElement(new Shot(kind, origX, origY, range - 5, shotType, owner));
			BattleScreen.camera.followPoint((Shot) shots.elementAt(1));
			break;
		}
		case 3: {
			this.shots.addElement(new Shot((byte)3, origX, origY, 0, (byte)0, owner));
			BattleScreen.camera.followPoint((Shot) shots.elementAt(0));
			break;
		}
		case 4: {
			this.shots.addElement(new Shot((byte)4, origX, origY, range, shotType, owner));
			BattleScreen.camera.followPoint((Shot) shots.elementAt(0));
			break;
		}
		case 5: {
			this.shots.addElement(new Shot((byte)5, origX, origY, range, shotType, owner));
			BattleScreen.camera.followPoint((Shot) shots.elementAt(0));
			break;
		}
		}
		// With count 2, launch leaves 1 and one later spawn leaves 0; a count of 0 or less gives
		// only the launch volley.
		--this.remaining;
	}
	
	public final void update() {
		for (int i = 0; i < this.shots.size(); ++i) {
			((Shot)this.shots.elementAt(i)).update();
		}
		// Spawn set delay to 5, so the fifth update reaches 0 and adds the second shot; until then
		// no new volley can start.
		if (this.kind == 1 && !this.fired) {
			--this.delay;
			if (this.delay == 0) {
				this.shots.addElement(new Shot(this.kind, this.startX, this.startY, this.range, this.shotType, this.owner));
				this.fired = true;
			}
		}
		else if (this.shots.size() == 0 && this.fired) {
			if (this.remaining > 0) {
				this.spawn(this.owner, this.kind, this.startX, this.startY, this.range, this.shotType);
			}
			else if (BattleScreen.particles.entities.size() == 0) {
				// Deactivation also waits for the shared particle list to empty.
				this.active = false;
			}
		}
	}
	
	public final void remove(final Shot shot) {
		this.shots.removeElement(shot);
	}
}
