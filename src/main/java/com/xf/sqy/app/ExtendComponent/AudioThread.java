/*
 * Plays a camera stream's audio on an AudioTrack from its own thread. run sizes the track from the
 * owner's audio source format. It then loops, reading audio frames from the owner's frame source
 * into the owner's shared frameQueue, and while the owner's playing flag is set it writes the
 * oldest queued frame to the track. requestStop ends the loop and waits for the thread, which
 * stops and releases the track itself.
 */
package com.xf.sqy.app.ExtendComponent;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.lannotix.wificam.sdk.exception.IchStreamNotRunningException;
import com.lannotix.wificam.sdk.exception.IchTryAgainException;
import com.lannotix.wificam.sdk.exception.j;
import com.xf.sqy.app.common.AppLogger;

final class AudioThread
        extends Thread {

    /**
     * Sets the flag that the read loop checks once per pass, then waits for run to finish; an
     * interrupt while waiting returns without waiting further. Calling this from the audio thread
     * itself would block forever in join.
     */
    public final void requestStop() {
        this.stopRequested = true;
        try {
            join();
            return;
        } catch (InterruptedException iterruptedException) {
        }
    }

    @Override
    public final void run() {
        AppLogger.log("[normal] -- PreviewH264: ", "start running AudioThread");
        com.lannotix.wificam.sdk.type.StreamAudioFormat audioFormat = this.owner.audioSource.getAudioFormat();
        // The track is stereo when getNChannels() returns 2 and 16-bit when getSampleBits()
        // returns 16.
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        int encoding = AudioFormat.ENCODING_PCM_8BIT;
        if (audioFormat.getNChannels() == 2) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        }
        if (audioFormat.getSampleBits() == 16) {
            encoding = AudioFormat.ENCODING_PCM_16BIT;
        }

        // The minimum buffer size for this rate, channel layout and encoding becomes the track's
        // buffer, and in stream mode each write waits until its data fits there.
        int minBufferSize = AudioTrack.getMinBufferSize(audioFormat.getFrequency(), channelConfig, encoding);
        this.owner.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioFormat.getFrequency(), channelConfig,
                encoding, minBufferSize, AudioTrack.MODE_STREAM);
        this.owner.audioTrack.play();
        new com.lannotix.wificam.sdk.type.FrameBuffer(51200).setBuffer(new byte[51200]);
        while (!this.stopRequested) {
            // A fresh 51200-byte frame is made on each pass because the frame stays in the queue
            // after the pass ends.
            com.lannotix.wificam.sdk.type.FrameBuffer frame = new com.lannotix.wificam.sdk.type.FrameBuffer(51200);
            frame.setBuffer(new byte[51200]);
            boolean bool;
            try {
                bool = this.owner.frameSource.getNextAudioFrame(frame);
            } catch (com.lannotix.wificam.sdk.exception.IchSocketException ichSocketException) {
                AppLogger.log("[Error] -- PreviewH264: ", " getNextAudioFrame IchSocketException");
                ichSocketException.printStackTrace();
                break;
            } catch (com.lannotix.wificam.sdk.exception.IchBufferTooSmallException ichBufferTooSmallException) {
                AppLogger.log("[Error] -- PreviewH264: ", "getNextAudioFrame IchBufferTooSmallException");
                ichBufferTooSmallException.printStackTrace();
                break;
            } catch (com.lannotix.wificam.sdk.exception.IchCameraModeException ichCameraModeException) {
                AppLogger.log("[Error] -- PreviewH264: ", "getNextAudioFrame IchCameraModeException");
                ichCameraModeException.printStackTrace();
                break;
            } catch (j ichInvalidSessionException) {
                AppLogger.log("[Error] -- PreviewH264: ", "getNextAudioFrame IchInvalidSessionException");
                ichInvalidSessionException.printStackTrace();
                break;
            } catch (IchTryAgainException ichTimeOutException) {
                ichTimeOutException.printStackTrace();
                bool = false;
            } catch (IchStreamNotRunningException ichStreamNotRunningException) {
                AppLogger.log("[Error] -- PreviewH264: ", "getNextAudioFrame IchStreamNotRunningException");
                ichStreamNotRunningException.printStackTrace();
                break;
            } catch (com.lannotix.wificam.sdk.exception.IchInvalidArgumentException ichInvalidArgumentException) {
                AppLogger.log("[Error] -- PreviewH264: ", "getNextAudioFrame IchInvalidArgumentException");
                ichInvalidArgumentException.printStackTrace();
                break;
            } catch (com.lannotix.wificam.sdk.exception.IchAudioStreamClosedException ichAudioStreamClosedException) {
                AppLogger.log("[Error] -- PreviewH264: ", "getNextAudioFrame IchAudioStreamClosedException");
                ichAudioStreamClosedException.printStackTrace();
                break;
            }
            // A failed read skips queuing and playback, and the stop flag is checked again before
            // the next read.
            if (!bool) {
                AppLogger.log("[Error] -- PreviewH264: ", "failed to getNextAudioFrame!");
                continue;
            }
            // Drops the oldest frame once more than 100 are held, so the queue peaks at 101: at
            // 101 one is polled and the new one offered, giving 101 again.
            if (this.owner.frameQueue.size() > 100) {
                this.owner.frameQueue.poll();
            }
            this.owner.frameQueue.offer(frame);
            // While playing, each pass adds one frame and plays one from the head, so the queue
            // length stays fixed and sets how far playback trails the newest frame; frames
            // gathered while not playing are played first.
            if (this.owner.playing) {
                com.lannotix.wificam.sdk.type.FrameBuffer queued = this.owner.frameQueue.poll();
                this.owner.audioTrack.write(queued.getBuffer(), 0, queued.getFrameSize());
            }
        }
        // Reached after requestStop or a failed read. The track is stopped and released here, on
        // this thread.
        this.owner.audioTrack.stop();
        this.owner.audioTrack.release();
        AppLogger.log("[Normal] -- PreviewH264: ", "stop audio thread");
    }

    /**
     * Must be assigned before start, since run reaches the owner's sources, queue and track
     * through it.
     */
    PreviewH264 owner;
    /**
     * Volatile because requestStop writes it from another thread while run reads it.
     */
    private volatile boolean stopRequested;
}
