/**
 * Single-method command run when a menu option, soft key or dialog button is chosen.
 */
public interface Action {
    void execute();
}
