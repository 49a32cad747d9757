/*
 * Keeps up to eight soldiers indexed by room slot and builds them from the room screen's slot list
 * when a battle starts. spawnPlayers fills the array and both counts; updateAll, getCurrent and
 * paintMarkers then read it, with currentIndex naming whose turn it is and BattleScreen.selected
 * naming the local player's slot. paintMarkers reads team flags through BattleScreen.army, so that
 * shared instance must hold the current player's soldier.
 */
import javax.microedition.lcdui.Graphics;

public final class PlayerManager {
    /**
     * Slots 0 to 7; a null entry means no player occupies that slot.
     */
    public Soldier[] players = new Soldier[8];
    /** Number of spawned players */
    int count;
    /** Number of spawned players */
    int visibleCount;
    /** Index of the player whose turn it is */
    int currentIndex;
    /** Last player index that was updated */
    int lastIndex;

    /** Spawns players at the given positions, one per active slot. */
    public final void spawnPlayers(short[] xs, short[] ys) {
        int spawned = 0;

        // xs and ys need at least eight entries; an x of -1 marks an empty slot, which is skipped
        // and not counted.
        for (int i = 0; i < 8; i++) {
            if (xs[i] != -1) {
                PlayerInfo info = (PlayerInfo) GameCanvas.roomScreen.slots.elementAt(i);
                // The local player is recognised by matching its id against the midlet's own
                // player info.
                boolean isEnemy = TerrainMidlet.playerInfo.id != info.id;
                // Even slots pass 2 and odd slots pass 0 for this argument, so slot 3 gets 0.
                Soldier soldier = new Soldier(info.id, i, xs[i], ys[i], isEnemy, i % 2 == 0 ? 2 : 0, info.weapon);
                this.players[soldier.playerId] = soldier;
                this.players[i].nickname = info.name;

                if (!isEnemy) {
                    // Only a local soldier receives the room's first three skill ids, and selected
                    // ends at the last local slot found.
                    byte[] skills = GameCanvas.roomScreen.getSkillIds();
                    this.players[i].setItemSlots(skills[0], skills[1], skills[2]);
                    BattleScreen.selected = (byte) i;
                } else {
                    this.players[i].resetItemSlots();
                }

                spawned++;
            }
        }

        // Both counts equal the number of filled slots, so three non -1 x values give 3.
        this.visibleCount = spawned;
        this.count = spawned;
    }

    /** Returns the player whose turn it currently is. */
    public final Soldier getCurrent() {
        // Yields null if currentIndex points at an empty slot.
        return this.players[this.currentIndex];
    }

    /** Returns the selected player on the local team. */
    public final Soldier getSelected() {
        return this.players[BattleScreen.selected] != null
               ? this.players[BattleScreen.selected] : null;
    }

    /** Updates all active players. */
    public final void updateAll() {
        for (int i = 0; i < this.players.length; i++) {
            if (this.players[i] != null) {
                // After the loop lastIndex holds the highest non-null slot.
                this.lastIndex = i;
                this.players[i].update();
            }
        }
    }

    /** Draws edge markers for opposing players that are off screen. */
    public final void paintMarkers(Graphics g) {
        for (int i = 0; i < this.players.length; i++) {
            // Only opponents of the current player pass this test, and the current player's own
            // slot is skipped.
            if (this.players[i] != null && BattleScreen.army.players[this.currentIndex] != null
                    && i != this.currentIndex
                    && BattleScreen.army.players[this.currentIndex].greenTeam != BattleScreen.army.players[i].greenTeam) {
                // atEdge stays true when either axis was clamped; with cameraX 0 and width 240, x
                // 300 clamps to 230, and the y check then fails on 230 < 230, so the marker is
                // drawn.
                boolean atEdge = true;
                int markerX = this.players[i].posX;
                int markerY = this.players[i].posY;

                // Clamp to screen edges
                if (markerX < Camera.cameraX + 5) {
                    markerX = Camera.cameraX + 5;
                } else if (markerX > Camera.cameraX + BaseScreen.screenWidth - 10) {
                    markerX = Camera.cameraX + BaseScreen.screenWidth - 10;
                } else if (markerY > Camera.cameraY + 20
                           && markerY < Camera.cameraY + BaseScreen.screenHeight - 30) {
                    atEdge = false;
                }

                if (markerY < Camera.cameraY + 20) {
                    markerY = Camera.cameraY + 20;
                } else if (markerY > Camera.cameraY + BaseScreen.screenHeight - 30) {
                    markerY = Camera.cameraY + BaseScreen.screenHeight - 30;
                } else if (markerX > Camera.cameraX + 5
                           && markerX < Camera.cameraX + BaseScreen.screenWidth - 10) {
                    atEdge = false;
                }

                if (atEdge) {
                    g.setColor(0xFF0000);
                    g.fillRect(markerX, markerY, 2, 2);

                    // The outline blinks, appearing only when frameCount mod 10 is 6 to 9.
                    if (GameCanvas.frameCount % 10 > 5) {
                        g.drawRect(markerX - 2, markerY - 2, 5, 5);
                    }
                }
            }
        }
    }

    /** Returns true if the current player is the selected one. */
    public final boolean isSelected() {
        return this.currentIndex == BattleScreen.selected;
    }

    /** Sets a player's position directly. */
    public final void setPosition(int playerId, short x, short y) {
        // Empty slots are ignored, but playerId outside 0 to 7 throws an
        // ArrayIndexOutOfBoundsException.
        if (this.players[playerId] != null) {
            this.players[playerId].posX = x;
            this.players[playerId].posY = y;
            this.players[playerId].targetX = x;
            this.players[playerId].lastSentX = x;
            this.players[playerId].pathX = y;
            this.players[playerId].pathY = y;
        }
    }
}
