/*
 * Wraps one shared MediaPlayer that streams audio from a URL and passes start, completion and
 * progress events to registered listeners. getInstance lazily creates the single instance. playUrl
 * resets the player, sets the source and prepares asynchronously; onPrepared then starts playback
 * and fires the start listener. Once playback has started, each buffering update is turned into a
 * 0–100 playback percentage for the progress listener. stop releases the MediaPlayer and clears
 * the singleton, so the next getInstance builds a fresh player.
 */
package com.braterex.sajiao.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;

import com.braterex.sajiao.imp.OnCompeleteListener;
import com.braterex.sajiao.imp.OnProgressListener;
import com.braterex.sajiao.imp.OnStartListener;

import java.io.IOException;

public class Player implements OnBufferingUpdateListener,
        OnCompletionListener, OnPreparedListener {
    public MediaPlayer mediaPlayer;            //媒体播放器
    private static Player player = null;
    OnCompeleteListener listener;
    OnStartListener startListener;

    public OnProgressListener progressListener;
    /**
     * Set only in onPrepared, so no progress is reported while a new source is still preparing.
     */
    private boolean isStartPlay = false;

    private int count = 0;

    private Player() {
        try {

            // 创建
            mediaPlayer = new MediaPlayer();
            // 设置流的种类
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 增加监听
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单例获取播放者实例
     *
     * @return 播放者实例
     */
    public static Player getInstance() {
        if (player == null) {
            player = new Player();
            return player;
        } else {
            return player;
        }

    }

    public void play() {
        mediaPlayer.start();

    }

    /**
     * 播放完成监听者
     *
     * @param listener
     */
    public void setOnCompelete(OnCompeleteListener listener) {
        this.listener = listener;
    }

    /**
     * 播放开始监听
     *
     * @param listener
     */
    public void setOnStartListener(OnStartListener listener) {
        startListener = listener;
    }


    public void setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    /**
     * 异步准备并播放指定地址的声音
     *
     * @param url void
     */
    public void playUrl(String url) {
        count = count + 1;
        try {

            isStartPlay = false;
            // reset returns the player to idle, which setDataSource requires after a previous
            // track or an error.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Returns at once; playback begins in onPrepared when preparation finishes.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(this);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resumes after pause; any failure, including a null player after stop, is swallowed.
     */
    public void reStart() {
        try {
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    public void stop() {
        try {

            if (mediaPlayer != null) {
                // Clears both the player and the singleton, so later calls on this object find
                // mediaPlayer null and a new player must come from getInstance.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                player = null;
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        isStartPlay = true;
        if (startListener != null) {
            startListener.onStart();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {


        if (listener != null) {
            listener.onCompelete();
            Log.e("mediaPlayer", "onCompletion");
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {


        if (isStartPlay) {
            if (progressListener != null) {
                if (mp.getDuration() != 0) {
                    // Playback position as a percent of duration, not the buffer percent: 30000 ms
                    // of 120000 ms gives 25.
                    int currentProgress = mediaPlayer.getCurrentPosition() * 100 / mp.getDuration();
                    progressListener.onProgress(currentProgress);
                    Log.d("Player", percent + " buffer," + currentProgress);
                }

            }
        }

    }

    public int getDuration() {
        if (mediaPlayer != null) {
            try {
                // getDuration can throw in states with no known duration; such a failure, or a
                // released player, yields 0.
                return mediaPlayer.getDuration();
            } catch (Exception e) {
            }
        }

        return 0;
    }

}
