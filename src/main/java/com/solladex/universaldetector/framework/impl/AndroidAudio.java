/*
 * Turns asset files into playable sounds: each newSound opens the asset, loads it into one shared
 * SoundPool and pairs the returned sound id with that pool in an AndroidSound.
 */
package com.solladex.universaldetector.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solladex.universaldetector.framework.Audio;
import com.solladex.universaldetector.framework.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
    private final AssetManager assets;
    /**
     * One pool serves every sound, with at most 20 playing at once.
     */
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    public AndroidAudio(Activity activity) {
        // The volume keys set the media volume, which the sounds play at.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
    }

    @Override
    public Sound newSound(String fileName) {
        // The descriptor closes when the try ends, and a missing asset becomes an unchecked
        // exception naming the file.
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
