package com.solnevel.ktxcore.sdk.util;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks text aloud; the engine starts up asynchronously and reports to onInit.
 */
public class ReproducirTextAudio implements TextToSpeech.OnInitListener {

    public static final String TAG = ReproducirTextAudio.class.getName();
    public TextToSpeech textToSpeech;

    public ReproducirTextAudio(Context context) {
        //Se inicializa el TextToSpeech y se establece el idioma
        textToSpeech = new TextToSpeech(context, this);
        // This call comes before the engine is ready; onInit sets the language again once the
        // engine reports SUCCESS.
        textToSpeech.setLanguage(new Locale("spa", "ESP"));
    }

    public void speak(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        else //Para versiones anteriores a Android 5.0
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Rate and pitch are set after speak() has queued the text, so they only affect later
        // utterances; 1.0 is normal speed and pitch.
        float pitch = 0.0f; //Tono
        float rate = 0.0f;
        textToSpeech.setSpeechRate(rate);
        textToSpeech.setPitch(pitch);
    }

    //Inicialización de TextToSpeech
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(new Locale("spa", "ESP"));
        } else if (status == TextToSpeech.ERROR) {

        }
    }

    /**
     * Releases the engine; the object must not be used to speak afterwards.
     */
    public void terminarProceso() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech.stop();
        }
    }
}
