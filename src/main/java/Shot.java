/*
 * Simulates one projectile per instance: the constructor picks the artwork and behaviour flags
 * from the type byte and computes the launch velocity from angle and power, then update advances
 * the shot one tick. Each tick applies wind and drag, emits smoke, checks overlap with other
 * soldiers and walks the path moved so far through the tile map. A hit calls explode, which carves
 * terrain, flags nearby soldiers, reports the impact when this client owns the shot and removes
 * the shot from BattleScreen.effects. Leaving the play area removes it the same way, reporting
 * -1,-1 instead of coordinates. paint draws the current frame centred on the position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Represents a projectile simulated during combat and checks hits on tiles and soldiers.
public final class Shot {
    int posX;
    int posY;
    private int width;
    private int height;
    private int velX;
    private int velY;
    /**
     * subX and subY accumulate fractional velocity changes; only whole steps are moved into the
     * velocities, and the remainder carries over to the next tick.
     */
    private int subX = 0;
    private int subY = 0;
    /**
     * Index of the firing soldier in the players array; compared with BattleScreen.selected to
     * decide whether this client reports the impact.
     */
    private byte owner;
    private boolean rotates; // trackVelocity
    private Image image = null;
    private SpriteSheet sprite = null;
    private int frame = 0;
    private int trailTimer = 0;    // smokeCounter
    private boolean trails = false; // emitsSmoke
    private boolean animated = false; // hasAnimation
    private int angle;
    private int power;
    /**
     * The artwork is loaded once when the class initialises and shared by every shot.
     */
    private static Image missileImage = MathUtil.loadImage("/item/missile.png");
    private static Image stoneImage = MathUtil.loadImage("/item/stone.png");
    private static Image electricImage = MathUtil.loadImage("/item/electric.png");
    private static Image bombImage = MathUtil.loadImage("/item/bomb.png");
    private static Image specialImage = MathUtil.loadImage("/item/specialbullet.png");
    private byte type;
    /**
     * Both tables are indexed by shot type 0 to 5; the gravity entry scales how strongly wind acts
     * on that type, and the drag entry sets how fast its vertical speed grows.
     */
    private static byte[] gravityTable = new byte[]{100, 60, 80, 0, 0, 0};
    private static byte[] dragTable = new byte[]{10, 5, 8, 10, 8, 8};

    public Shot(byte type, int x, int y, int angle, byte power, byte owner) {
        this.type = type;
        this.posX = x;
        // The shot starts 12 pixels above the given point.
        this.posY = y - 12;
        this.angle = angle;
        this.power = power;
        this.owner = owner;
        Shot shot = this;
        // The trig value times power is scaled down by 1024 (a 10-bit shift); Y is negated because
        // screen Y grows downward, so upward angles produce negative velY.
        shot.velX = MathUtil.cos(MathUtil.normalizeAngle(shot.angle)) * shot.power >> 10;
        shot.velY = -(MathUtil.sin(MathUtil.normalizeAngle(shot.angle)) * shot.power >> 10);
        switch (type) {
            case 0:
                shot.image = stoneImage;
                shot.trails = true;
                break;
            case 1:
                shot.sprite = new SpriteSheet(missileImage, 12, 12);
                shot.rotates = true;
                shot.trails = true;
                break;
            case 2:
                shot.sprite = new SpriteSheet(electricImage, 16, 16);
                shot.animated = true;
                break;
            case 3:
                shot.sprite = new SpriteSheet(bombImage, 24, 24);
                shot.trails = true;
                break;
            case 4:
                shot.sprite = new SpriteSheet(specialImage, 32, 32);
                shot.trails = true;
                shot.animated = true;
                break;
            case 5:
                shot.sprite = new SpriteSheet(specialImage, 32, 32);
                shot.trails = true;
                break;
        }
        // The hit box size comes from the sprite frame, else the image, else a 2 by 2 default for
        // a type with no artwork.
        if (shot.sprite != null) {
            shot.width = shot.sprite.frameWidth;
            shot.height = shot.sprite.frameHeight;
        } else if (shot.image != null) {
            shot.width = shot.image.getWidth();
            shot.height = shot.image.getHeight();
        } else {
            shot.width = 2;
            shot.height = 2;
        }
    }

    public final void update() {
        int prevX = this.posX;
        int prevY = this.posY;
        this.posX += this.velX;
        this.posY += this.velY;
        // Wind accumulates in hundredths: with wind 5 and type 0 (factor 100), subY gains 5 per
        // tick, so velX changes by 1 every 20 ticks; Java's remainder keeps the sign, so negative
        // wind works the same way in the other direction.
        this.subY += BattleScreen.wind * gravityTable[this.type] / 100;
        this.velX += this.subY / 100;
        this.subY %= 100;
        // Drag accumulates in tenths: type 0 adds 10 per tick, so velY grows by 1 every tick,
        // while type 1 adds 5 and grows it by 1 every second tick.
        this.subX += dragTable[this.type];
        this.velY += this.subX / 10;
        this.subX %= 10;
        if (this.rotates) {
            // For rotating shots the frame is twice the heading of this tick's movement divided by
            // 45.
            this.frame = (MathUtil.atan2(this.posX - prevX, this.posY - prevY) << 1) / 45;
        }
        if (this.animated) {
            Shot shot = this;
            // The frame wraps to 0 once it reaches the frame count, before the increment below.
            if (shot.frame == shot.sprite.frameCount) {
                shot.frame = 0;
            }
            if (shot.type == 4) {
                // Type 4 alternates frames 0 and 1, changing every two counter ticks: counter
                // values 0 and 1 give 0, 2 and 3 give 1.
                shot.frame = BattleScreen.frameCounter / 2 % 2;
            } else {
                shot.frame++;
            }
        }
        if (this.type == 4) {
            BattleScreen.showBoard = true;
        }
        if (this.trails) {
            Shot shot = this;
            shot.trailTimer++;
            // A smoke puff is emitted on every fourth tick, when the timer reaches 4, and the
            // timer then restarts.
            if (shot.trailTimer > 3) {
                EntityList particles = BattleScreen.particles;
                int x = shot.posX;
                int y = shot.posY;
                particles.entities.addElement(new SmokeEffect(x, y));
                shot.trailTimer = 0;
            }
        }
        // Every soldier except the one whose turn it is can be hit; the shot uses a box half its
        // size around its centre, and each soldier a box slightly smaller than its sprite, centred
        // on posX and ending at its feet at posY.
        for (int i = 0; i < BattleScreen.army.players.length; i++) {
            if (i != BattleScreen.army.currentIndex && BattleScreen.army.players[i] != null) {
                int w = Soldier.spriteWidth - 6;
                int h = Soldier.spriteHeight - 4;
                int tx = BattleScreen.army.players[i].posX - w / 2;
                int ty = BattleScreen.army.players[i].posY - h;
                if (MathUtil.rectsOverlap(this.posX - this.width / 4, this.posY - this.height / 4, this.width / 2, this.height / 2, tx, ty, w, h)) {
                    explode();
                    return;
                }
            }
        }
        // Walk the segment from the previous to the new position and stop at the first blocked tile.
        int x = this.posX;
        int y = this.posY;
        int x0 = prevX;
        int y0 = prevY;
        int dx = x - x0;
        int dy = y - y0;
        int sx = 0, sy = 0, sx0 = 0, sy0 = 0;
        if (dx < 0) {
            sx = -1;
            sx0 = -1;
        } else if (dx > 0) {
            sx = 1;
            sx0 = 1;
        }
        if (dy < 0) {
            sy = -1;
        } else if (dy > 0) {
            sy = 1;
        }
        int dx2 = Math.abs(dx);
        int dy2 = Math.abs(dy);
        // When vertical movement dominates, the axes are swapped: the major count becomes |dy|,
        // straight steps move only Y (sx is cleared) and diagonal steps move both.
        if (dx2 <= dy2) {
            dx2 = Math.abs(dy);
            dy2 = Math.abs(dx);
            if (dy < 0) {
                sy0 = -1;
            } else if (dy > 0) {
                sy0 = 1;
            }
            sx = 0;
        }
        // The error term starts at half the major distance; the loop visits major+1 points,
        // checking each before stepping, so both ends are tested. From (0,0) to (4,2) it checks
        // (0,0), (1,1), (2,1), (3,2), (4,2).
        int err = dx2 >> 1;
        int[] tilePos = null;
        for (int i = 0; i <= dx2; i++) {
            if (TileMap.isBlocked(x0, y0)) {
                tilePos = new int[]{x0, y0};
                break;
            }
            err += dy2;
            if (err >= dx2) {
                err -= dx2;
                x0 += sx0;
                y0 += sy;
            } else {
                x0 += sx;
                y0 += sy0;
            }
        }
        // The shot is moved back to the first blocked point so the explosion happens on the
        // terrain surface, not past it.
        if (tilePos != null) {
            this.posX = tilePos[0];
            this.posY = tilePos[1];
            explode();
            return;
        }
        // The shot stays alive while X is within 200 pixels of either side and Y has not passed
        // the bottom limit; there is no upper bound.
        if (this.posX >= -200 && this.posX <= BattleScreen.limitX + 200 && this.posY <= BattleScreen.limitY) {
            return;
        }
        // During phase 1 a shot that leaves the area either starts the attack at its X, when none
        // is running, or moves the running attack to step 2.
        if (BattleScreen.phase == 1) {
            if (BattleScreen.attackStep == -1) {
                BattleScreen.targetX = this.posX;
                BattleScreen.startAttack();
            } else {
                BattleScreen.attackStep = 2;
            }
        }
        BattleScreen.showBoard = false;
        if (this.owner == BattleScreen.selected) {
            MessageSender.getInstance().sendImpact((short) -1, (short) -1);
        }
        BattleScreen.effects.remove(this);
    }

    /**
     * Types 4 and 5 have their own outcomes: type 4 starts an attack at the impact X, and type 5
     * moves its owner to the impact point and takes away control; every other type throws debris,
     * carves terrain and flags soldiers in the blast.
     */
    private void explode() {
        if (this.type == 4) {
            BattleScreen.targetX = this.posX;
            BattleScreen.startAttack();
            BattleScreen.showBoard = false;
        } else if (this.type != 5) {
            // Two passes add four debris particles in total, two with a strongly negative last
            // value and two with a value near zero.
            for (int j = 0; j < 2; j++) {
                BattleScreen.particles.addEntity(this.posX, this.posY, MathUtil.randomBelow(6), MathUtil.randomRange(-15, -10));
                BattleScreen.particles.addEntity(this.posX, this.posY, MathUtil.randomBelow(5), MathUtil.randomRange(-5, 0));
            }
            int w = TerrainPiece.holeWidth(this.type);
            int h = TerrainPiece.holeHeight(this.type);
            // Only tiles whose rectangle overlaps the blast box centred on the impact get a hole
            // punched.
            for (int ti = 0; ti < TileMap.tiles.length; ti++) {
                if (MathUtil.rectsOverlap(this.posX - w / 2, this.posY - h / 2, w, h, TileMap.tiles[ti].x, TileMap.tiles[ti].y, TileMap.tiles[ti].width, TileMap.tiles[ti].height)) {
                    TileMap.tiles[ti].punchHole(this.posX, this.posY, this.type);
                }
            }
            int w2 = TerrainPiece.holeWidth(this.type);
            int h2 = TerrainPiece.holeHeight(this.type);
            for (int i = 0; i < BattleScreen.army.players.length; i++) {
                if (BattleScreen.army.players[i] != null) {
                    int wp = Soldier.spriteWidth - 6;
                    int hp = Soldier.spriteHeight - 4;
                    int tx = BattleScreen.army.players[i].posX - wp / 2;
                    int ty = BattleScreen.army.players[i].posY - hp;
                    if (MathUtil.rectsOverlap(this.posX - w2 / 2, this.posY - h2 / 2, w2, h2, tx, ty, wp, hp)) {
                        // Soldiers whose box overlaps the blast are marked as moving so their
                        // state is updated after the terrain changes.
                        BattleScreen.army.players[i].moving = true;
                    }
                }
            }
            new Effect(this.posX, this.posY);
            SoundPlayer.play(1);
            TerrainMidlet.onSoundEvent(100);
        } else if (BattleScreen.army.players[BattleScreen.army.currentIndex] != null) {
            BattleScreen.army.setPosition(this.owner, (short) this.posX, (short) this.posY);
            BattleScreen.army.players[this.owner].moving = true;
            BattleScreen.army.players[this.owner].controllable = false;
            new Effect(this.posX, this.posY, true);
        }
        // Bomb shots (type 3) use the stronger shake mode 2; all others use 1.
        if (this.type == 3) {
            Camera.shakeMode = 2;
        } else {
            Camera.shakeMode = 1;
        }
        // Only the client that fired the shot reports its impact position, so each impact is sent
        // once.
        if (this.owner == BattleScreen.selected) {
            MessageSender.getInstance().sendImpact((short) this.posX, (short) this.posY);
        }
        BattleScreen.effects.remove(this);
    }

    public final void paint(Graphics g) {
        if (this.sprite != null) {
            // Anchor 3 is HCENTER plus VCENTER, so the frame is centred on the shot's position.
            this.sprite.drawFrame(this.frame, this.posX, this.posY, 0, 3, g);
            return;
        }
        if (this.image != null) {
            g.drawImage(this.image, this.posX, this.posY, 3);
        }
    }
}
