/**
 * Short-lived battle animation that registers itself in the shared battle object list when built
 * and removes itself once its frames run out. One constructor plays the explosion sheet, the other
 * the teleport sheet. Each updateFrame call advances the animation, and removing the last
 * explosion can move the attack sequence forward.
 */
public final class Effect {
    SpriteSheet sprite;
    int x;
    int y;
    int frame = 0;
    /**
     * Counts update calls, so the frame advances on every second call.
     */
    private int frameTick = 0;
    private boolean teleporting;

    public Effect(int n, int n2) {
        this.x = n;
        this.y = n2;
        this.sprite = new SpriteSheet(MathUtil.loadImage("/effect/ex3.png"), 59, 64);
        BattleScreen.objects.addElement(this);
        this.teleporting = false;
    }

    public Effect(int n, int n2, boolean bl) {
        this.x = n;
        this.y = n2;
        this.sprite = new SpriteSheet(MathUtil.loadImage("/effect/teleport_eff.png"), 32, 32);
        BattleScreen.objects.addElement(this);
        this.teleporting = true;
    }

    public final void updateFrame() {
        // The teleport ends after frames 0 to 3, so it is dropped on the ninth update call.
        if (this.teleporting && this.frame == 4) {
            BattleScreen.objects.removeElement(this);
            return;
        }
        // The explosion shows frames 0 to 4 and is removed on the eleventh call.
        if (this.frame == 5) {
            BattleScreen.objects.removeElement(this);
            // Only an explosion can advance the attack, and only when it was the last object left.
            if (BattleScreen.objects.size() == 0 && BattleScreen.attackStep == 1) {
                BattleScreen.attackStep = 2;
            }
            return;
        }
        ++this.frameTick;
        if (this.frameTick > 1) {
            ++this.frame;
            this.frameTick = 0;
        }
    }
}
