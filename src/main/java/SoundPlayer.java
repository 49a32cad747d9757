import javax.microedition.media.Manager;

// Sound effects (0 shot fired, 1 explosion) as short tones at the volume the player chose.
public final class SoundPlayer {
    /**
     * MIDI note numbers for sound indexes 0 and 1.
     */
    private static final int[] NOTES = {72, 40};
    private static int volume;

    static void loadVolume() {
        volume = AvatarCache.loadByte("sound");
    }

    static void setVolume(int level) {
        volume = level;
    }

    /**
     * Index must be 0 or 1; volume 0 silences, and tone errors are ignored.
     */
    static void play(int index) {
        if (volume > 0) {
            try {
                Manager.playTone(NOTES[index], 150, volume);
            } catch (Exception e) {
            }
        }
    }
}
