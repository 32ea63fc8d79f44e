/*
 * Singleton over the system AudioManager that reads and sets the music stream volume as a
 * percentage of the stream's maximum. The instance is created on the first getInstance call
 * through the holder class.
 */
package com.belvizo.smarttoilet.base.util;

import android.content.Context;
import android.media.AudioManager;

import com.belvizo.contextprovider.ContextProvider;

public class VolumeController {

    private AudioManager audioManager;
    private static int volumeStep = 0;
    private static int streamType = AudioManager.STREAM_MUSIC;
    private static int defaultLevel = 2;

    private VolumeController() {
        audioManager = (AudioManager) ContextProvider.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static VolumeController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(streamType);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(streamType);
    }

    public int getVolumePercent() {
        // Integer division truncates: volume 7 of max 15 gives 700 / 15 = 46.
        return getVolume() * 100 / getMaxVolume();
    }

    public int setVolumePercent(int percent) {
        // Rounds up: max 15 and 50 percent give 7.5, so level 8; the return is then 800 / 15 = 53.
        int level = (int) Math.ceil(getMaxVolume() * percent * 0.01);
        if (level <= 0) {
            level = 0;
        }
        // Together with the check above, keeps the level within 0..max for percents outside
        // 0..100.
        if (level >= getMaxVolume()) {
            level = getMaxVolume();
        }
        // Flags 0 sets no FLAG_SHOW_UI, so the system volume panel is not shown.
        audioManager.setStreamVolume(streamType, level, 0);
        // Returns the percent of the level actually applied.
        return level * 100 / getMaxVolume();
    }

    private final static class InstanceHolder {
        private final static VolumeController INSTANCE = new VolumeController();
    }


}
