/*
 * Decodes streamed video into a bitmap shared with the activity. The constructor runs on the
 * submitting thread, prepares a 640x360 bitmap and raises frameActive, busy and videoActive. run
 * then reads frames from frameReader into one fixed array, copies each into frameBitmap and sends
 * message 9 for it. The bitmap height follows the frame size and is switched between 480 and 360
 * rows whenever that size changes.
 */
package com.xf.sqy.app.Activity;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class VideoDecodeRunnable
        implements Runnable
{
    private final int width = 640;
    private final int height = 480;
    /**
     * This starts at 0, so the first frame with a nonzero size always picks the bitmap height.
     */
    private int lastFrameSize = 0;

    /**
     * 307200 is 640 times 480 pixels. Times 4 bytes of ARGB_8888, that gives 1228800 bytes, enough
     * for either frame height.
     */
    private byte[] frameBuffer = new byte[307200 * 4];
    /**
     * The bitmap copy reads from this wrapper, not from frame.getBuffer(), so decoded frames must
     * land in frameBuffer itself.
     */
    private ByteBuffer frameByteBuffer = ByteBuffer.wrap(this.frameBuffer);
    final PbPhotoActivity activity;

    public VideoDecodeRunnable(PbPhotoActivity activity) {
        this.activity = activity;
        activity.frameBitmap = Bitmap.createBitmap(width, 360, Bitmap.Config.ARGB_8888);

        activity.frameActive = true;
        activity.setBusy(true);
        activity.videoActive = true;
    }

    public final void run() {
        com.lannotix.wificam.sdk.type.FrameBuffer frame = new com.lannotix.wificam.sdk.type.FrameBuffer();
        frame.setBuffer(this.frameBuffer);
        // -1 marks that no frame has arrived yet. Each decoded frame replaces it with that frame's
        // presentation time.
        this.activity.frameTime = -1.0D;
        // Stops when the thread is interrupted, as videoFuture.cancel(true) does (videoFuture is
        // assigned only after submit returns, so this run cannot read it).
        while (!Thread.currentThread().isInterrupted()) {
            boolean gotFrame = false;
            boolean error = false;
            try {
                gotFrame = this.activity.frameReader.getNextVideoFrame(frame);
                error = false;
            }
            catch (com.lannotix.wificam.sdk.exception.IchSocketException e)
            {
                e.printStackTrace();
                error = true;
            }
            catch (com.lannotix.wificam.sdk.exception.IchCameraModeException e) {
                e.printStackTrace();
                error = true;
            }
            catch (com.lannotix.wificam.sdk.exception.j e) {
                e.printStackTrace();
                error = true;
            }
            catch (com.lannotix.wificam.sdk.exception.IchStreamNotRunningException e) {
                e.printStackTrace();
                error = true;
            }
            catch (com.lannotix.wificam.sdk.exception.IchBufferTooSmallException e) {
                e.printStackTrace();
                error = true;
            }
            catch (com.lannotix.wificam.sdk.exception.IchTryAgainException e) {
                e.printStackTrace();
            }
            catch (com.lannotix.wificam.sdk.exception.IchInvalidArgumentException e) {
                e.printStackTrace();
                error = true;
            }
            catch (com.lannotix.wificam.sdk.exception.IchVideoStreamClosedException e) {
                e.printStackTrace();
                this.activity.frameActive = false;
                this.activity.setBusy(false);
                return;
            }
            catch (com.lannotix.wificam.sdk.exception.t e)
            {
                e.printStackTrace();
            }

            // IchTryAgainException and t only log and retry. IchVideoStreamClosedException returns after
            // clearing frameActive and busy. Every other caught exception ends the loop here.
            if (error)
                break;
            // A false result without an exception just loops again for the next frame.
            if (gotFrame)
            {
                this.activity.frameTime = frame.getPresentationTime();
                ((Buffer) this.frameByteBuffer).rewind();

                // Frame size tells the stream height: 640x480 ARGB, else 640x360
                if (this.lastFrameSize != frame.getFrameSize()) {
                    this.lastFrameSize = frame.getFrameSize();
                    // Only exactly 1228800 bytes selects 480 rows. Any other size, such as 921600
                    // for 640x360, gets a 360-row bitmap.
                    if (this.lastFrameSize == 1228800) {
                        Log.d("mira", "h=480");
                        this.activity.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    } else {
                        Log.d("mira", "h=360");
                        this.activity.frameBitmap = Bitmap.createBitmap(width, 360, Bitmap.Config.ARGB_8888);
                    }
                }

                // The copy reads width times height times 4 bytes from the buffer's current
                // position and advances it, 921600 for 360 rows. That is why the buffer is rewound
                // before each frame.
                this.activity.frameBitmap.copyPixelsFromBuffer(this.frameByteBuffer);
                this.activity.sendMessage(9, 0, 0, null);
            }
        }
    }
}
