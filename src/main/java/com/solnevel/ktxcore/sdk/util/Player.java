/*
 * Plays one of three raw sound resources, or vibrates the device for a given time. Playback is
 * asynchronous: each sound method returns right after starting the load, and the sound plays from
 * the load-complete callback. The pool slots are static, so the release in each method affects the
 * pool left by any Player instance.
 */
package com.solnevel.ktxcore.sdk.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.solnevel.ktxcore.R;

/**
 * Short sound effects and vibration; every call creates its own SoundPool, and the one left
 * by the previous call of the same method is released.
 */
public class Player {

    /**
     * One static slot per sound method, so the three sounds never release each other and can
     * overlap.
     */
    private static SoundPool chatPool;
    private static SoundPool actPool;
    private static SoundPool eventoPool;

    public void playAudio(Context context, int repetir) {
        if (chatPool != null) chatPool.release();
        // At most one stream at a time, on the music stream; the last argument is the sample-rate
        // conversion quality.
        final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        chatPool = soundPool;
        final int soundID = soundPool.load(context, R.raw.chat, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays once the sample is decoded: full volume on both channels, priority 0, loop
                // 0 for a single play, and normal rate 1.
                soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        });
    }

    public void playAudioChat(Context context) {
        if (actPool != null) actPool.release();
        final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        actPool = soundPool;
        final int soundID = soundPool.load(context, R.raw.act, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        });
    }


    public void playAudioEvento(Context context) {
        if (eventoPool != null) eventoPool.release();
        final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        eventoPool = soundPool;
        final int soundID = soundPool.load(context, R.raw.tono_evento, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        });
    }

    public void vibrar(Context context, int duracion) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // duracion is in milliseconds; vibrating needs the VIBRATE permission.
        vibrator.vibrate(duracion);
    }

}
