/*
 * Feeds H.264 frames from the camera preview session into the preview's MediaCodec decoder and
 * renders each decoded buffer to the surface. run loops: it pulls a frame, queues it with a
 * microsecond timestamp, then drains output. The loop exits on a stop request, on any exception
 * other than a retry, or on the end-of-stream flag. After that it stops and releases the decoder,
 * so the decoder cannot be reused.
 */
package com.xf.sqy.app.ExtendComponent;

import android.media.MediaCodec;

import com.lannotix.wificam.sdk.exception.IchTryAgainException;
import com.xf.sqy.app.common.AppLogger;

import java.nio.ByteBuffer;

/**
 * 播放h264视频的频线程
 * 
 *
 */
final class H264FeedThread extends Thread {
	private MediaCodec.BufferInfo bufferInfo;
	private volatile boolean stopRequested = false;
	
	final PreviewH264 preview;

	H264FeedThread(PreviewH264 previewH264) {
		preview = previewH264;
		stopRequested = false;
	}

	/**
	 * 如果数据流可以写入SurfaceView, 则返回true; 否则, 返回false.
	 */
	private boolean drainOutput(int timeoutUs) {
		// Returns true only when a real output index came back and was released with render set.
		// The three status codes leave it false. The call also fills bufferInfo, which run reads
		// for the end-of-stream flag.
		boolean rendered = false;
		int outputBufferIndex = preview.decoder.dequeueOutputBuffer(bufferInfo, ((long)timeoutUs));
		switch(outputBufferIndex) {
		case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED: 
		case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: 
		case MediaCodec.INFO_TRY_AGAIN_LATER: {
			break;
		}
		 default: {
			preview.decoder.releaseOutputBuffer(outputBufferIndex, true);
			if(!preview.firstFrameShown) {
				preview.firstFrameShown = true;
				AppLogger.log("[Error] -- " + "PreviewH264: ", "ok show image!.....................");
			}

			rendered = true;
		}
		}

		return rendered;
	}

	@Override
	public final void run() {
		preview.decoderReady = false;
		AppLogger.log("[Normal] -- " + "PreviewH264: ", "h264 run for gettting surface image");
		ByteBuffer[] inputBuffers = preview.decoder.getInputBuffers();
		this.bufferInfo = new MediaCodec.BufferInfo();
		byte[] frameBuffer = new byte[preview.frameBufferSize];
		com.lannotix.wificam.sdk.type.FrameBuffer frame = new com.lannotix.wificam.sdk.type.FrameBuffer();
		frame.setBuffer(frameBuffer);
		while(true) {
			if(stopRequested) {
				break;
			}

			// A positive width that differs from the recorded one clears decoderReady and posts
			// message 1. No frames are pulled until the flag reads true again.
			if(preview.surfaceWidth != preview.getWidth() && preview.getWidth() > 0) {
				preview.decoderReady = false;
				preview.surfaceWidth = preview.getWidth();
				preview.handler.obtainMessage(1).sendToTarget();
			}

			if(preview.decoderReady) {
				boolean getVideoFrameRet = false;
				// A retry skips straight to the next pass. Any other exception breaks out of the
				// loop, which then stops and releases the decoder.
				try {
					getVideoFrameRet = preview.cameraPreview.getNextVideoFrame(frame);
				}
				catch(IchTryAgainException e) {
					AppLogger.log("[Error] -- " + "PreviewH264: ", "getNextVideoFrame IchTryAgainException");
					e.printStackTrace();
					continue;
				}
				catch(Exception e) {
					AppLogger.log("[Error] -- " + "PreviewH264: ", "getNextVideoFrame Exception");
					e.printStackTrace();
					break;
				}

				if(!getVideoFrameRet || frame.getFrameSize() <= 0) {
					continue;
				}

				int inputBufIndex = preview.decoder.dequeueInputBuffer(preview.dequeueTimeoutUs);
				if(inputBufIndex >= 0) {
					int frameLen = frame.getFrameSize();
					// Converts seconds to microseconds: 1.5 s gives 1,500,000.
					long presentationTimeUs = (long)(frame.getPresentationTime() * 1000.0 * 1000.0);
					ByteBuffer inputBuf = inputBuffers[inputBufIndex];
					inputBuf.clear();
					inputBuf.rewind();
					inputBuf.put(frame.getBuffer(), 0, frameLen);
					preview.decoder.queueInputBuffer(inputBufIndex, 0, frameLen, presentationTimeUs, 0);
					this.drainOutput(preview.dequeueTimeoutUs);
				}
				else if(!this.drainOutput(preview.dequeueTimeoutUs)) {
					this.drainOutput(30000);
				}

				// 4 = MediaCodec.BUFFER_FLAG_END_OF_STREAM
				if((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					break;
				}
			}
		}

		preview.decoder.stop();
		preview.decoder.release();
		AppLogger.log("[Normal] -- " + "PreviewH264: ", "stop video thread");
	}
	
	/**
	 * Returns only after run has finished, and swallows interruption. Calling it from this thread
	 * itself would wait forever.
	 */
	public final void shutdown() {
        this.stopRequested = true;
        try {
            this.join();
        }
        catch (InterruptedException e) {
        }
    }
}
