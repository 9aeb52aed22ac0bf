/*
 * Answers ringer-state questions by fetching the audio service through the NSGlobal context on
 * each call; every check returns false when that service is unavailable.
 */
package base.kit.utils;

import android.content.Context;
import android.media.AudioManager;

import base.kit.NSGlobal;

public final class PhoneUtils {

    /** Whether the Vibrate mode is open. */
    public static boolean isRingerVibrate() {
        final AudioManager am = (AudioManager) NSGlobal.getContext().getSystemService(Context.AUDIO_SERVICE);
        return am != null && (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
    }

    /** Whether the Ringer is mute. */
    public static boolean isRingEqualsZero() {
        final AudioManager am = (AudioManager) NSGlobal.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Reads the ring stream volume rather than the ringer mode, so this can be true while the
        // ringer mode is normal.
        return am != null && (am.getStreamVolume(AudioManager.STREAM_RING) == 0);
    }

    /** Whether the Silent mode is open. */
    public static boolean isRingerSilent() {
        final AudioManager am = (AudioManager) NSGlobal.getContext().getSystemService(Context.AUDIO_SERVICE);
        return am != null && (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
    }

}
