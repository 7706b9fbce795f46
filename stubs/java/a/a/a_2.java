/*
 * Stand-in for the ffmpeg wrapper library: a command is already running.
 */
package a.a;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
