/*
 * Stand-in for the ffmpeg wrapper library: the callback of one command.
 */
package a;

public abstract class c {

    /** The command has started. */
    public abstract void a();

    /** The command has ended. */
    public abstract void b();
}
