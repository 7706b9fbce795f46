/*
 * Plays the camera's audio while a video streams. When the playback controller reports audio, it
 * opens a 44.1 kHz stereo 16-bit streaming AudioTrack, stores it on the activity, then pulls
 * frames from the activity's frameReader and writes each one to the track. PlayClickListener
 * submits it as a Runnable to the activity's decode pool beside VideoDecodeRunnable, so run()
 * executes on a pool thread.
 */
package com.xf.sqy.app.Activity;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.xf.sqy.app.common.AppLogger;

final class AudioPlayThread extends Thread
{
	final PbPhotoActivity activity;

	private AudioPlayThread(PbPhotoActivity activity)
	{
		this.activity = activity;
	}

	AudioPlayThread(PbPhotoActivity activity, byte b)
	{
		this(activity);
	}

	public final void run()
	{
		AppLogger.log("[Normal] -- PbVideoActivity", "start AudioThread.....");
		// With no audio, run returns at once and audioTrack is left untouched.
		if (this.activity.playbackController.hasAudio()) {
			// The track buffer is the platform minimum for this format. Blocking writes in stream
			// mode wait until their data is queued, which paces the read loop to playback speed.
			int minBufSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT);
			this.activity.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);

			this.activity.audioTrack.play();
			// One 512 KiB array serves every frame: it is handed to the SDK through setBuffer, and
			// each write sends frame.getFrameSize() bytes from its start.
			byte[] fb = new byte[524288];
			com.lannotix.wificam.sdk.type.FrameBuffer frame = new com.lannotix.wificam.sdk.type.FrameBuffer();
			boolean readable = false;
			frame.setBuffer(fb);
			// Runs until one of the breaking exceptions. IchTryAgainException retries at once, while
			// IchAudioStreamClosedException and t skip the write for that pass.
			while (true) {
				try
				{
					readable = this.activity.frameReader.getNextAudioFrame(frame);
				}
				catch (com.lannotix.wificam.sdk.exception.IchSocketException e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.IchCameraModeException e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.j e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.IchStreamNotRunningException e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.IchBufferTooSmallException e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.IchTryAgainException e)
				{
					e.printStackTrace();
					continue;
				}
				catch (com.lannotix.wificam.sdk.exception.IchInvalidArgumentException e) {
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.IchAudioStreamClosedException e)
				{
					e.printStackTrace();
					readable = false;
				}
				catch (com.lannotix.wificam.sdk.exception.t e)
				{
					e.printStackTrace();
					readable = false;
				}
				if (readable)
					this.activity.audioTrack.write(frame.getBuffer(), 0, frame.getFrameSize());
			}
		}
	}
}
