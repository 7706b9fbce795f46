package com.xf.sqy.app.Activity;

import android.media.AudioTrack;

import com.xf.sqy.app.common.AppLogger;

/**
 * Submitted to an executor as a Runnable, so run() executes on a pool thread, not as a started
 * Thread.
 */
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
		if (this.activity.playbackController.hasAudio()) {
			// 12 is CHANNEL_OUT_STEREO, 2 is ENCODING_PCM_16BIT, 3 is STREAM_MUSIC and 1 is
			// MODE_STREAM, giving 44.1 kHz stereo 16-bit streaming.
			int minBufSize = AudioTrack.getMinBufferSize(44100, 12, 2);
			this.activity.audioTrack = new AudioTrack(3, 44100, 12, 2, minBufSize, 1);

			this.activity.audioTrack.play();
			byte[] fb = new byte[524288];
			com.lannotix.wificam.sdk.type.f frame = new com.lannotix.wificam.sdk.type.f();
			boolean readable = false;
			frame.a(fb);
			// Runs until one of the breaking exceptions. ad retries at once, while a_2 and t skip
			// the write for that pass.
			while (true) {
				try
				{
					readable = this.activity.frameReader.b(frame);
				}
				catch (com.lannotix.wificam.sdk.exception.y e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.c e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.j e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.aa e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.b e)
				{
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.ad e)
				{
					e.printStackTrace();
					continue;
				}
				catch (com.lannotix.wificam.sdk.exception.h e) {
					e.printStackTrace();
					break;
				}
				catch (com.lannotix.wificam.sdk.exception.a_2 e)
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
					this.activity.audioTrack.write(frame.a(), 0, frame.b());
			}
		}
	}
}
