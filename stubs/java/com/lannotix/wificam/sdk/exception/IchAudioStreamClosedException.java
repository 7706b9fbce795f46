// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): the audio stream has ended.
package com.lannotix.wificam.sdk.exception;

public class IchAudioStreamClosedException extends Exception {
    public IchAudioStreamClosedException() {
    }

    public IchAudioStreamClosedException(String message) {
        super(message);
    }
}
