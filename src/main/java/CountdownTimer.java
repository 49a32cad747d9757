/**
 * Decrements ticks once for each second that passes while running is true; when ticks hits zero
 * and the army has a current player, that player loses control and message 49 is sent.
 */
public final class CountdownTimer {

	int turnTime;
	int ticks;
	private long lastTick;
	private long now;
	boolean running = true;

	public CountdownTimer() {
		now = System.currentTimeMillis();
		lastTick = now;
	}

	public final void tick() {
		if (running) {
			now = System.currentTimeMillis();
			if (now - lastTick >= 1000L) {
				ticks--;
				if (ticks == 0) {
					NetMessage msg;
					if (BattleScreen.army.getCurrent() != null) {
						BattleScreen.army.players[BattleScreen.army.currentIndex].controllable = false;
						MessageSender sender = MessageSender.getInstance();
						msg = new NetMessage(49);
						sender.connection.send(msg);
						msg.close();
					}
					return;
				}
				// Resetting to now rather than adding 1000 means a 2500 ms gap still counts one
				// tick.
				lastTick = now;
			}
		}
	}
}
