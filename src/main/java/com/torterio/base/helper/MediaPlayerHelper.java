package com.torterio.base.helper;

import android.media.MediaPlayer;

import base.kit.utils.LogUtils;

import com.torterio.base.Global;

/***
 * MediaPlayer
 * <P>
 * The singleton has two parts: 1. Declare getInstance() method<br/>
 * 2. Make sure this class could only be instantiated once.Set its constructor to be private.<br/>
 * 
 */
public final class MediaPlayerHelper {
    private final static String TAG = "MediaPlayerHelper";

    // Make sure there will be only one object in JVM
    private static MediaPlayerHelper INSTANCE = null;

    /**
     * Null when nothing is loaded; it is cleared on completion, on stop, and before a new player
     * replaces it.
     */
    private MediaPlayer mMediaPlayer ;


    @SuppressWarnings("unused")
    private MediaPlayerHelper() {
    }
    
    /**
     * This method is used to play the audio which stored in resource folder named raw.
     * 
     * @param resourceId
     *            the id of resource
     * @param isLoop
     *            whether need to play the audio with cycle model
     */
    public synchronized void mediaPlayerStart(int resourceId, boolean isLoop) {
        try {
            if (null != mMediaPlayer) {
                // A start call while a sound is playing is ignored; it does not queue or restart
                // playback.
                if (mMediaPlayer.isPlaying()) {
                    return;
                }
                try {
                    // Release errors are swallowed, and finally still nulls the field so a fresh
                    // player is always created below.
                    mMediaPlayer.release();
                } catch (Exception e) {
                } finally {
                    mMediaPlayer = null;
                }

            }
            // create returns null if the resource cannot be prepared, and then nothing plays.
            mMediaPlayer = MediaPlayer.create(Global.getContext(), resourceId);
            if (null != mMediaPlayer) {
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Frees the player when playback ends; a looping player never completes,
                        // so it keeps playing until mediaPlayerStop.
                        mp.release();
                        mMediaPlayer = null;
                    }
                });
                mMediaPlayer.start();
                mMediaPlayer.setLooping(isLoop);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "mediaPlayerStart --> Exception" + e.toString());
        }
    }

    /**
     * Stop and release the mediaPlayer
     */
    public void mediaPlayerStop() {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "mediaPlayerStop --> Exception" + e.toString());
        }
        // Cleared even when release throws, so the next start always builds a new player.
        mMediaPlayer = null;

    }


    /**
     * Use this method to get instance of its class. This method is used to ensure that just object is in JVM.
     * <P>
     * Including 2 steps: 1. Declare a private object. 2.Declare a public method to return the private object if it is already exist.
     * 
     * @return a unique instance
     */
    public static MediaPlayerHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MediaPlayerHelper();
        }
        return INSTANCE;
    }

}
