/*
 * Stand-in for the ffmpeg wrapper library: ffmpeg cannot be loaded on this machine.
 */
package a.a;

public class b extends Exception {

    public b(String message) {
        super(message);
    }
}
