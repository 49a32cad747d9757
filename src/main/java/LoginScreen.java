/*
 * Runs the login screen through three stages, chosen by the same flags in update, paint and
 * handleInput: a sound-volume prompt (soundSettings), then an intro animation (introActive), then
 * the username and password form. handleInput moves from one stage to the next, update advances
 * positions and the intro phase counter, and paint draws whichever stage is current. Smoke, bomb
 * and explosion objects live in Vectors on this screen and each holds an owner reference back to
 * it, which update and the paint helpers use to reach the shared lists and sprite sheets. The
 * saved sound volume and saved credentials are read through AvatarCache record stores, and login
 * or register sends a NetMessage through MessageSender.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoginScreen extends BaseScreen {
    public ChatBox userField;
    public ChatBox passwordField;
    String savedPassword;
    /** 0 = username field, 1 = password field */
    int focus;
    /** Target X position the fields slide to */
    private int targetX;
    /** Width of username/password input fields */
    private int fieldWidth;
    public static Image logoImage;
    /**
     * Static and shared across instances; clearEffects sets it to null, and paint checks for null
     * before drawing it.
     */
    private static Image fighterImage;
    /** Whether the intro animation (jet + bombers + game logo) is active */
    private boolean introActive;
    /**
     * Stays true until the fighter has climbed fully above the top edge, which can only happen
     * after fighterVelocity turns negative in phase 1.
     */
    private boolean fighterFlying;
    /** Whether decorative cloud animation is active */
    private boolean animating;
    /** Whether the sound volume settings dialog is shown */
    private boolean soundSettings;
    /** Intro animation phase: 0=fighter flying in, 1=team logo rising, 2=waiting, 3=logo sliding in */
    public int phase;
    /** Fighter jet X position */
    private int fighterX;
    /** Fighter jet Y position */
    private int fighterY;
    /** Horizontal flying speed (positive = rightward) */
    private int fighterSpeed;
    /** Vertical exit speed during fly-out */
    private int fighterVelocity;
    /** Team logo X position during intro */
    private int teamX;
    /** Team logo Y position during intro */
    private int teamY;
    /** Game logo X position */
    private int logoX;
    /** Game logo Y position */
    private int logoY;
    /** X positions for decorative clouds */
    private int[] cloudX;
    /** Y positions for decorative clouds */
    private int[] cloudY;
    /** Horizontal speeds for clouds */
    private int[] cloudSpeedX;
    /** Vertical speeds for clouds */
    private int[] cloudSpeedY;
    /**
     * Sprite sheets built with fixed frame sizes; clearEffects releases all three and sets them to
     * null, and each paint helper skips drawing when its sheet is null.
     */
    public SpriteSheet smokeEffect;
    public SpriteSheet bombEffect;
    public SpriteSheet explosionEffect;
    private Image teamImage;
    /** Active smoke trail trackers */
    public Vector smokes;
    public Vector bombs;
    public Vector explosions;
    /**
     * Frames left in phase 2 before phase 3 starts; only counts down while above zero.
     */
    private int countdown;
    /** Current sound volume (0-100), persisted across sessions */
    private static int soundVolume;

    static {
        // Default volume, used until the constructor reads the stored value.
        soundVolume = 50;
    }

    /** Activate the screen and reflow fields */
    public final void activate() {
        // Puts both fields back off screen first, so they slide in again each time the screen is
        // activated.
        layoutFields();
        super.activate();
    }

    public LoginScreen() {
        // The screen always starts on the volume prompt.
        soundSettings = true;
        phase = 0;
        // loadByte returns 0 when no "sound" record exists, and the check below then picks 50; a
        // stored volume of 0 also becomes 50 on the next start.
        soundVolume = AvatarCache.loadByte("sound");

        if (soundVolume == 0) {
            soundVolume = 50;
        }

        // Load team logo
        teamImage = MathUtil.loadImage("/gui/team.png");
        // The team logo and game logo start below the bottom edge and rise into view during the
        // intro.
        teamY = GameCanvas.screenHeight + 50;
        teamX = GameCanvas.halfWidth;
        logoX = GameCanvas.halfWidth;
        logoY = GameCanvas.screenHeight + 15;

        // Load fighter jet
        fighterImage = MathUtil.loadImage("/gui/fighter.png");
        // Starts the fighter just past the left edge, so it flies in from off screen.
        fighterX = -fighterImage.getWidth();
        fighterY = 20;
        fighterSpeed = 2;
        fighterFlying = true;

        // Four clouds start around the right edge and drift left; they do not move vertically
        // until the intro reaches phase 1.
        cloudX = new int[] {GameCanvas.screenWidth, GameCanvas.screenWidth + 100, GameCanvas.screenWidth - 10, GameCanvas.screenWidth + 50};
        cloudY = new int[] {40, 70, 90, 160};
        cloudSpeedX = new int[] {-5, -3, -4, -3};
        cloudSpeedY = new int[4];

        animating = true;
        smokeEffect = new SpriteSheet(MathUtil.loadImage("/effect/smoke.png"), 14, 15);
        bombEffect = new SpriteSheet(MathUtil.loadImage("/item/bomb.png"), 24, 24);
        explosionEffect = new SpriteSheet(MathUtil.loadImage("/effect/ex3.png"), 59, 64);

        smokes = new Vector();
        bombs = new Vector();
        explosions = new Vector();

        logoImage = MathUtil.loadImage("/gui/logoGame.png");
        // The field width is clamped to 70..99, e.g. screen width 128 gives 98, width 240 gives
        // 210 and is cut to 99, width 96 gives 66 and is raised to 70.
        fieldWidth = GameCanvas.screenWidth - 30;

        if (fieldWidth < 70) {
            fieldWidth = 70;
        }

        if (fieldWidth > 99) {
            fieldWidth = 99;
        }

        // Subtraction binds tighter than the shift, so this centres the field and then moves it 29
        // px right to make room for the label drawn 56 px left of it; with width 240 and field 99
        // it is (141 >> 1) + 29 = 99.
        targetX = (GameCanvas.screenWidth - fieldWidth >> 1) + 29;
        userField = new ChatBox();
        userField.y = GameCanvas.halfHeight - lineHeight - 9;
        userField.width = fieldWidth;
        userField.height = lineHeight + 2;
        userField.focused = true;
        userField.setInputMode(3);
        passwordField = new ChatBox();
        passwordField.y = GameCanvas.halfHeight - 4;
        passwordField.width = fieldWidth;
        passwordField.height = lineHeight + 2;
        passwordField.focused = false;
        passwordField.setInputMode(2);
        // Restores stored credentials; loadText returns "" when a record is missing, so the fields
        // start empty.
        userField.setText(AvatarCache.loadText("caroun"));
        passwordField.setText(AvatarCache.loadText("caropass"));
        // Must come after targetX is set, because layoutFields places the fields relative to it.
        layoutFields();
        focus = 0;
        centerCommand = new MenuOption("Đăng nhập", new LoginAction(this));
        leftCommand = new MenuOption("Đăng ký", new RegisterAction(this));
        // The right soft key shows the focused field's command; handleInput swaps it whenever
        // focus changes.
        rightCommand = userField.command;
    }

    // === Actions ===

    /** Validates input, then initiates the registration flow. */
    protected final void register() {
        // Trimmed only for the emptiness check, so a name made only of spaces is rejected here.
        String username = userField.getText().toLowerCase().trim();
        String password = passwordField.getText();

        if (username.equals("")) {
            GameCanvas.showMessage("Vui lòng nhập Game ID muốn đăng ký vào ô trên.");
            return;
        }

        if (password.equals("")) {
            // With a name but no password, a box is shown whose OK goes to ConfirmStartAction.
            GameCanvas.messageBox.setup("Bạn phải nhập password đăng ký.", null,
                                         new MenuOption("OK", new ConfirmStartAction(this)), null);
            GameCanvas.currentDialog = GameCanvas.messageBox;
            return;
        }

        // Show confirmation dialog
        GameCanvas.messageDialog.show("Nhập lại password trên:", new PasswordCheckAction(this),
                                    new CloseDialogAction(this), 2);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    /** Sends the actual registration request to the server. */
    protected final void sendRegisterRequest() {
        // connect only starts a background thread, so the request below is handed on right away
        // without waiting for the socket.
        if (!GameConnection.getInstance().connected) {
            GameCanvas.showCancelable("Đang kết nối...");
            GameConnection.getInstance().connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort);
            MessageSender.getInstance().sendQuit();
        } else {
            GameCanvas.showCancelable("Đang đăng ký...");
        }

        MessageSender sender = MessageSender.getInstance();
        String sentName = userField.getText().toLowerCase();
        // The body is a single UTF string: the lowercased user name.
        NetMessage request = new NetMessage(35);

        try {
            // A write failure is ignored and the request is still sent.
            request.getOutput().writeUTF(sentName);
        } catch (IOException e) {}

        sender.connection.send(request);
        request.close();
    }

    /** Validates input, then initiates the login flow. */
    protected final void login() {
        // Validation mirrors register(): a blank trimmed name or an empty password stops here with
        // a prompt.
        String username = userField.getText().toLowerCase().trim();
        String password = passwordField.getText();

        if (username.equals("")) {
            GameCanvas.showMessage("Nhập Game ID muốn đăng nhập.");
            return;
        }

        if (password.equals("")) {
            GameCanvas.messageBox.setup("Nhập password để đăng nhập.", null,
                                         new MenuOption("OK", new FocusPasswordAction(this)), null);
            GameCanvas.currentDialog = GameCanvas.messageBox;
            return;
        }

        // Same connect-or-status pattern as sendRegisterRequest.
        if (!GameConnection.getInstance().connected) {
            GameCanvas.showCancelable("Đang kết nối...");
            GameConnection.getInstance().connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort);
            MessageSender.getInstance().sendQuit();
        } else {
            GameCanvas.showCancelable("Đang đăng nhập...");
        }

        MessageSender sender = MessageSender.getInstance();
        String sentName = userField.getText().toLowerCase();
        String sentPassword = passwordField.getText();
        // Body: user name as UTF, password as UTF, then the byte 1.
        NetMessage request = new NetMessage(1);

        // Sending happens inside the try, so an IOException while writing skips the send entirely.
        try {
            request.getOutput().writeUTF(sentName);
            request.getOutput().writeUTF(sentPassword);
            request.getOutput().writeByte(1);
            sender.connection.send(request);
            request.close();
        } catch (IOException e) {}
    }

    // === Game Loop ===

    public final void update() {
        // Update decorative clouds
        if (animating) {
            // Even clouds move at twice their speed and odd ones at their own speed (2 - i % 2);
            // cloud 0 at -5 moves 10 px per frame, cloud 1 at -3 moves 3 px.
            for (int i = 0; i < 4; i++) {
                cloudX[i] += cloudSpeedX[i] * (2 - i % 2);
                cloudY[i] += cloudSpeedY[i] * (2 - i % 2);

                // Wrap clouds around screen
                if (phase == 0 && cloudX[i] + SkyDecor.cloudImages[i % 2].getWidth() < 0) {
                    // In phase 0, a cloud that has fully left the left edge re-enters from 50 px
                    // past the right edge.
                    cloudX[i] = GameCanvas.screenWidth + 50;
                }

                if (phase == 1 && cloudY[i] + SkyDecor.cloudImages[i % 2].getHeight() < 0) {
                    // In phase 1, a cloud that has risen fully above the top respawns below the
                    // bottom, staggered by 30 px per index, rising with no sideways drift, at an x
                    // derived from the frame count.
                    cloudY[i] = GameCanvas.screenHeight + i * 30;
                    cloudSpeedY[i] = -10;
                    cloudSpeedX[i] = 0;
                    cloudX[i] = GameCanvas.frameCount % 100 + i * 30;
                }
            }
        }

        // Sound settings dialog moves clouds
        if (soundSettings) {
            // The prompt uses SkyDecor's clouds and none of the intro animation runs.
            SkyDecor.moveClouds();
        }
        // Intro animation
        else if (introActive) {
            if (fighterFlying) {
                // Fly fighter jet to the right
                fighterX += fighterSpeed;
                // fighterVelocity is 0 until phase 1, so the fighter first flies level and then
                // climbs at 8 px per frame.
                fighterY += fighterVelocity;

                if (fighterY < -fighterImage.getHeight()) {
                    fighterFlying = false;
                }

                // Spawn smoke trail
                if (GameCanvas.frameCount % 5 == 0) {
                    // Two trails at different offsets, spawned every 5th and every 7th frame.
                    smokes.addElement(new Cell(this, fighterX - 15, fighterY + 18));
                }

                if (GameCanvas.frameCount % 7 == 0) {
                    smokes.addElement(new Cell(this, fighterX - 10, fighterY + 13));
                }

                // Drop 8 bombers in sequence
                if (fighterX > GameCanvas.halfWidth - 120 && bombs.size() < 8
                        && GameCanvas.frameCount % 8 == 0) {
                    // One bomb every 8 frames once the fighter passes halfWidth - 120, up to 8;
                    // the current count is passed to each new Wanderer.
                    bombs.addElement(new Wanderer(this, fighterX + 24, fighterY + 28, bombs.size()));

                    if (bombs.size() == 8) {
                        // The eighth bomb moves the intro to phase 1, sends the fighter upward and
                        // starts the first two clouds rising.
                        phase = 1;
                        fighterVelocity = -8;

                        // Send the first two clouds upward
                        for (int i = 0; i < 2; i++) {
                            cloudSpeedY[i] = -8;
                        }
                    }
                }
            }

            // Age smoke cells
            for (int i = 0; i < smokes.size(); i++) {
                Cell smoke = (Cell) smokes.elementAt(i);
                smoke.index++;

                // A smoke cell is drawn with frames 0 to 3 and is removed when it reaches 4.
                if (smoke.index == 4) {
                    smoke.owner.smokes.removeElement(smoke);
                }
            }

            // Animate bombers falling
            for (int i = 0; i < bombs.size(); i++) {
                Wanderer bomber = (Wanderer) bombs.elementAt(i);

                if (bomber.owner.phase == 0) {
                    // The fall step is speed plus a phase bonus plus (8 - radius) >> 1; with
                    // radius 2 that term is 3, so in phase 0 a bomb with speed s falls s + 7 px
                    // per frame, and s + 3 in phase 1.
                    bomber.y += bomber.speed + 4 + (8 - bomber.radius >> 1);
                } else if (bomber.owner.phase == 1) {
                    bomber.y += bomber.speed + (8 - bomber.radius >> 1);
                } else if (bomber.owner.phase == 2) {
                    bomber.y += bomber.speed + 8 + (8 - bomber.radius >> 1);

                    // Explode at bottom of screen
                    int belowScreen = bomber.y - GameCanvas.screenHeight;

                    // In phase 2, a bomb that lands within 30 px below the bottom edge becomes an
                    // explosion drawn 60 px above it and is removed.
                    if (belowScreen >= 0 && belowScreen < 30) {
                        bomber.owner.explosions.addElement(new GridCell(bomber.owner, bomber.x, bomber.y - 60));
                        bomber.owner.bombs.removeElement(bomber);
                    }
                }

                // Smoke trail per bomb
                if (GameCanvas.frameCount % 5 == 0) {
                    bomber.owner.smokes.addElement(new Cell(bomber.owner, bomber.x - 3, bomber.y - 3));
                }

                // Bomb flash animation
                if (GameCanvas.frameCount % 3 == 0) {
                    // Flips between frames 0 and 1 every third frame, which gives the flashing
                    // bomb.
                    bomber.phase = bomber.phase == 0 ? 1 : 0;
                }
            }

            // Age explosions
            for (int i = 0; i < explosions.size(); i++) {
                GridCell explosion = (GridCell) explosions.elementAt(i);
                explosion.state++;

                // An explosion shows frames 0 to 4 and is removed when it reaches 5.
                if (explosion.state == 5) {
                    explosion.owner.explosions.removeElement(explosion);
                }
            }

            // Team logo rises up
            if (phase == 1) {
                // The team logo climbs 5 px and drifts 1 px left per frame; once it has fully left
                // the top, phase 2 slows the first two clouds and starts a 20-frame wait.
                teamX--;
                teamY -= 5;

                if (teamY < -teamImage.getHeight()) {
                    phase = 2;

                    // Slow the first two clouds
                    for (int i = 0; i < 2; i++) {
                        cloudSpeedY[i] = -4;
                    }

                    countdown = 20;
                }
            }

            // Countdown before the logo slides in
            if (countdown > 0) {
                countdown--;

                if (countdown == 0) {
                    // The wait ends in phase 3, and the intro sprites are freed because they are
                    // no longer drawn.
                    phase = 3;
                    clearEffects();
                }
            }

            // Slide game logo up to its final position
            if (phase == 3) {
                logoY -= 5;

                // The game logo stops 40 px above the username field, and the intro ends there.
                if (logoY < userField.y - 40) {
                    logoY = userField.y - 40;
                    introActive = false;
                }
            }
        }
        // Normal login state
        else {
            // Animate sky
            SkyDecor.moveClouds();

            // Smoothly transition fields to target position
            if (userField.x != targetX) {
                // Moves half the remaining distance each frame, e.g. from -99 toward 99 the steps
                // are 0, 49, 74.
                userField.x += targetX - userField.x >> 1;
            }

            if (passwordField.x != targetX) {
                passwordField.x += targetX - passwordField.x >> 1;
            }

            userField.update();
            passwordField.update();
        }
    }

    public final void onKeyPress(int keyCode) {
        if (GameCanvas.currentDialog == null) {
            // Typing goes only to the focused field and only when no dialog is open; the base
            // class still gets every key.
            if (focus == 0) {
                userField.onKeyPress(keyCode);
            } else {
                passwordField.onKeyPress(keyCode);
            }
        }

        super.onKeyPress(keyCode);
    }

    public final void paint(Graphics g) {
        g.setColor(0x64CFFD);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Tiles the ground strip every 32 px, 62 px above the bottom edge.
        for (int i = 0; i <= GameCanvas.screenWidth; i += 32) {
            g.drawImage(RoomScreen.menuBackground, i, GameCanvas.screenHeight - 62, 0);
        }

        // Sound settings dialog
        if (soundSettings) {
            SkyDecor.drawSky(g);
            TextRenderer.normalFont.drawText(g, "Bạn muốn có âm thanh?", GameCanvas.halfWidth, GameCanvas.halfHeight - 18, 2);
            TextRenderer.normalFont.drawText(g, new StringBuffer(String.valueOf(soundVolume)).append("%").toString(),
                                     GameCanvas.halfWidth, GameCanvas.halfHeight, 2);
            // Draws the same 13x11 region twice with different transforms, one on each side of the
            // value, each moving 0 to 2 px toward the centre with frameCount % 3.
            g.drawRegion(RoomScreen.tileImages[7], 0, 0, 13, 11, 4,
                         GameCanvas.halfWidth - 30 + GameCanvas.frameCount % 3, GameCanvas.halfHeight + 8, 3);
            g.drawRegion(RoomScreen.tileImages[7], 0, 0, 13, 11, 7,
                         GameCanvas.halfWidth + 30 - GameCanvas.frameCount % 3, GameCanvas.halfHeight + 8, 3);
            TextRenderer.normalFont.drawText(g, "OK", 3, GameCanvas.screenHeight - 18, 0);
            TextRenderer.normalFont.drawText(g, "Không", GameCanvas.screenWidth - 3,
                                     GameCanvas.screenHeight - 18, 1);
            // Returning here leaves the prompt as the only thing drawn.
            return;
        }

        // Intro animation
        if (introActive) {
            g.drawImage(SkyDecor.sunImage, 30, 40, 0);
            TextRenderer.normalFont.drawText(g, "Qua nhanh", GameCanvas.screenWidth - 3, GameCanvas.screenHeight - 18, 1);
            // The clip keeps the animation out of the bottom 20 px, where the skip label is drawn.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - 20);
            g.drawImage(logoImage, logoX, logoY, 3);

            if (teamImage != null) {
                // frameCount % 6 / 2 bobs the team logo by 0 to 2 px.
                g.drawImage(teamImage, teamX, teamY + GameCanvas.frameCount % 6 / 2, 0);
            }

            if (fighterFlying && fighterImage != null) {
                g.drawImage(fighterImage, fighterX, fighterY + GameCanvas.frameCount % 8 / 3, 0);
            }

            // Drawing order puts clouds over the bombs and smoke and explosions on top of both.
            paintBombs(g);

            if (animating) {
                paintClouds(g);
            }

            paintSmokes(g);
            paintExplosions(g);
            return;
        }

        // Normal login screen
        TextRenderer.smallFont.drawText(g, "1.0 beta", GameCanvas.screenWidth - 2, 2, 1);
        SkyDecor.drawSky(g);

        if (animating) {
            paintClouds(g);
        }

        g.drawImage(logoImage, logoX, logoY, 3);
        TextRenderer.normalFont.drawText(g, "Tên TK:", userField.x - 56, userField.y + 4, 0);
        userField.paint(g);
        // Restores a full-screen clip after the username field is painted, before the remaining
        // labels are drawn.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        TextRenderer.normalFont.drawText(g, "Mật khẩu:", passwordField.x - 56, passwordField.y + 4, 0);
        TextRenderer.normalFont.drawText(g, "Nếu chưa có tài khoản,", targetX - 56, GameCanvas.halfHeight + 36, 0);
        TextRenderer.normalFont.drawText(g, "xin bấm đăng ký.", targetX - 56, GameCanvas.halfHeight + 50, 0);
        passwordField.paint(g);
        super.paint(g);
    }

    private void paintBombs(Graphics g) {
        if (bombEffect != null) {
            for (int i = 0; i < bombs.size(); i++) {
                Wanderer bomber = (Wanderer) bombs.elementAt(i);
                // The frame index is the bomb's 0/1 flash phase.
                bomber.owner.bombEffect.drawFrame(bomber.phase, bomber.x, bomber.y, 0, 0, g);
            }
        }
    }

    private void paintSmokes(Graphics g) {
        if (smokeEffect != null) {
            for (int i = 0; i < smokes.size(); i++) {
                Cell smoke = (Cell) smokes.elementAt(i);
                smoke.owner.smokeEffect.drawFrame(smoke.index, smoke.gridX, smoke.gridY, 0, 0, g);
            }
        }
    }

    private void paintExplosions(Graphics g) {
        if (explosionEffect != null) {
            for (int i = 0; i < explosions.size(); i++) {
                GridCell explosion = (GridCell) explosions.elementAt(i);
                explosion.owner.explosionEffect.drawFrame(explosion.state, explosion.x, explosion.y, 0, 0, g);
            }
        }
    }

    private void paintClouds(Graphics g) {
        for (int i = 0; i < 4; i++) {
            g.drawImage(SkyDecor.cloudImages[i % 2], cloudX[i], cloudY[i], 0);
        }
    }

    /**
     * Frees the intro sheets and images; the effect Vectors are not emptied, but the paint helpers
     * skip drawing because the sheets are null.
     */
    private void clearEffects() {
        if (smokeEffect != null) {
            smokeEffect.release();
        }

        if (explosionEffect != null) {
            explosionEffect.release();
        }

        if (bombEffect != null) {
            bombEffect.release();
        }

        smokeEffect = null;
        explosionEffect = null;
        bombEffect = null;
        fighterImage = null;
        teamImage = null;
    }

    public final void handleInput() {
        // Switch focus between fields
        if (keyDown[0] || keyDown[1]) {
            clearKeys();

            if (focus == 0) {
                focus = 1;
                userField.focused = false;
                passwordField.focused = true;
                rightCommand = passwordField.command;
            } else {
                focus = 0;
                userField.focused = true;
                passwordField.focused = false;
                rightCommand = userField.command;
            }
        }

        // Sound settings dialog input
        if (soundSettings) {
            // Accepting the volume starts the intro and music track 0, applies the volume to both
            // players and stores it under "sound".
            if (keyDown[5]) {
                soundSettings = false;
                introActive = true;
                TerrainMidlet.loadTrack(0);
                TerrainMidlet.playMusic();
                TerrainMidlet.setVolume(soundVolume);
                SoundPlayer.setVolume(soundVolume);
                AvatarCache.saveByte("sound", soundVolume);
                clearKeys();
            }

            // Declining stores volume 0; because the constructor turns a stored 0 into 50, the
            // prompt starts at 50 again on the next launch.
            if (keyDown[6]) {
                soundSettings = false;
                introActive = true;
                TerrainMidlet.loadTrack(0);
                TerrainMidlet.playMusic();
                soundVolume = 0;
                TerrainMidlet.setVolume(0);
                soundVolume = 0;
                SoundPlayer.setVolume(0);
                AvatarCache.saveByte("sound", soundVolume);
                clearKeys();
            }

            if (keyDown[2]) {
                // Volume moves in steps of 10 and is clamped to 0..100.
                soundVolume -= 10;

                if (soundVolume < 0) {
                    soundVolume = 0;
                }

                clearKeys();
            }

            if (keyDown[3]) {
                soundVolume += 10;

                if (soundVolume > 100) {
                    soundVolume = 100;
                }

                clearKeys();
            }
        }
        // Skip intro with soft-right
        else if (introActive) {
            // Skipping stops the clouds, frees the intro sprites and snaps the logo to the place
            // phase 3 would have left it.
            if (keyDown[6]) {
                animating = false;
                clearEffects();
                logoY = userField.y - 40;
                introActive = false;
                clearKeys();
            }
        }
        // Normal login input
        else {
            super.handleInput();
        }
    }

    /** Moves the fields off screen so they slide in */
    private void layoutFields() {
        // Starts the username field off the left edge and the password field off the right edge;
        // update then slides both toward targetX.
        userField.x = -targetX;
        passwordField.x = GameCanvas.screenWidth + targetX;
    }
}
