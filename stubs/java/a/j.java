/*
 * Stand-in for the ffmpeg wrapper library: the listener of the load check.
 */
package a;

public abstract class j {

    public abstract void a();

    public abstract void b();
}
