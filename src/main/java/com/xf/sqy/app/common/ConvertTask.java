/*
 * Converts each listed video to an .mp4 beside it by copying the video stream through ffmpeg, one
 * file at a time. Progress goes to the UI as handler messages: 2 before the loop, 5 when space is
 * short, 4 after the last file. A file whose output already exists is skipped, and each started
 * conversion is waited on by spinning on the converter's idle flag, which ConvertCallback clears
 * and resets.
 */
package com.xf.sqy.app.common;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;

final class ConvertTask implements Runnable {
	final VideoConverter	converter;

	ConvertTask(VideoConverter videoconverter) {
		converter = videoconverter;
	}

	public final void run() {
		converter.handler.obtainMessage(2).sendToTarget();
		for ( int i = 0; i < converter.files.size(); i++ ) {
			String path = (String) converter.files.get(i);
			// Replaces the extension after the last dot: "/sdcard/v/clip.avi" gives
			// "/sdcard/v/clip.mp4", and a path with no dot gives just "mp4".
			String outputPath = path.substring(0 , path.lastIndexOf(".") + 1) + "mp4";
			String name = path.substring(path.lastIndexOf("/") + 1);

			File file = new File(path);
			File outputFile = new File(outputPath);

			// to check the free space.
			long freeSpace = Environment.getExternalStorageDirectory().getFreeSpace();

			if ( outputFile.exists() ) {
				Log.d("jdoe" , "[INFO] file exist");
			} else if ( freeSpace < file.length() + 1024 * 1024 * 100 ) {
				converter.handler.obtainMessage(5).sendToTarget();
			} else {
				// Names containing an uppercase T are converted with -an, so their output has no
				// audio track.
				if ( name.contains("T") ) {
					converter.noAudio = true;
				} else {
					converter.noAudio = false;
				}

				String cmd = converter.noAudio ? String.format("-i %s  -vcodec copy -an -strict -2 %s " , path , outputPath) : String.format("-i %s  -vcodec copy -strict -2 %s " , path , outputPath);

				converter.ffmpeg = FFmpeg.getInstance(converter.context);
				try {
					converter.ffmpeg.execute(cmd , new ConvertCallback(converter));
				} catch ( final FFmpegCommandAlreadyRunningException e1 ) {
					// shown on the handler's thread: this one has no Looper
					converter.handler.post(new Runnable() {
						public void run() {
							Toast.makeText(converter.context , e1.getMessage() , Toast.LENGTH_LONG).show();
						}
					});
				}
				// wait until the callback reports the conversion as finished
				while ( !converter.idle ) ;
			}

		}
		converter.handler.obtainMessage(4).sendToTarget();
	}
}
