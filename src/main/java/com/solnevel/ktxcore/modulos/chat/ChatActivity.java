/*
 * Runs a chat screen backed by a bound BaseSolicitudService. Once bound, the activity registers
 * itself as the ChatListener, and the service sends history through retomarMensajes and switches
 * audio mode through activarAudio; both run on the UI thread. Typed or quick-reply text is wrapped
 * in a ChatMessage, passed to the service if it is bound, and always added to the adapter locally.
 * A long press on the audio button checks the microphone permission, then starts a one-second
 * timer thread and a MediaRecorder that writes into the app's files directory. Lifting the finger
 * sets finalizarGrabacion to end the timer loop, and a background thread stops the recorder and
 * hands the file name to the service.
 */
package com.solnevel.ktxcore.modulos.chat;

import app.util.helpers.LogBuilder;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ChatMessage;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.servicios.service.BaseSolicitudService;
import com.solnevel.ktxcore.sdk.interfaces.ChatListener;
import com.solnevel.ktxcore.sdk.util.UtilStream;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatActivity extends BaseActivity implements ChatListener {

    public ListView listaMensajes;
    public EditText txtMensaje;
    public ImageView ibtnEnviarAudio;
    public ImageView ibtnEnviarMensaje;
    public LinearLayout llTiempoGrabacion;
    public TextView tvTiempoGrabacion;
    public ImageView ivMicrofono;
    public ChatAdapter adapter;
    /**
     * Set by activarAudio. When the text box is empty, this flag decides whether the audio button
     * or the text send button is shown.
     */
    public boolean isAudio;
    /**
     * True between onResume and onPause, and reported through isActive().
     */
    public boolean isActive;
    public MediaRecorder mediaRecorder;
    /**
     * Seconds shown on the recording timer. It starts at 1 and is incremented on the UI thread
     * once per tick.
     */
    public int tiempoGrabacion;
    /**
     * Written on the UI thread and read by the timer thread's loop. Setting it to true ends that
     * loop at its next check.
     */
    public boolean finalizarGrabacion;
    /**
     * Bare file name, without the directory. It is captured at ACTION_UP and passed to
     * enviarAudio.
     */
    public String nombreArchivo;
    /**
     * Stays null until onServiceConnected runs, so every use outside the connection callbacks must
     * check for null first.
     */
    public BaseSolicitudService servicioKtaxiService;


    public ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            BaseSolicitudService.LocalBinder binder = (BaseSolicitudService.LocalBinder) service;
            servicioKtaxiService = binder.getServicio();
            // Registers the listener, then asks for the stored messages. onResume repeats the
            // request when the service is already bound.
            servicioKtaxiService.registerClientChat(ChatActivity.this);
            servicioKtaxiService.retomarMensajes();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // Starts empty and is filled by retomarMensajes when the service supplies the history.
        adapter = new ChatAdapter(this, new ArrayList<ChatMessage>());
        listaMensajes.setAdapter(adapter);
        txtMensaje.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text always shows the text send button. For empty text, isAudio picks:
                // true shows the audio button, false shows the send button.
                if (!txtMensaje.getText().toString().isEmpty()) {
                    ibtnEnviarMensaje.setVisibility(View.VISIBLE);
                    ibtnEnviarAudio.setVisibility(View.GONE);
                } else {
                    if (isAudio) {
                        ibtnEnviarMensaje.setVisibility(View.GONE);
                        ibtnEnviarAudio.setVisibility(View.VISIBLE);
                    } else {
                        ibtnEnviarMensaje.setVisibility(View.VISIBLE);
                        ibtnEnviarAudio.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Returning false leaves the touch unconsumed, so the view's own long-press detection
        // still fires and can start recording.
        ibtnEnviarAudio.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    finalizarGrabacion = true;
                    llTiempoGrabacion.setVisibility(View.GONE);
                    txtMensaje.setVisibility(View.VISIBLE);
                    if (mediaRecorder != null) {
                        // Copying to locals and clearing the field hands this recorder to the
                        // thread alone. A later recordAudio or onDestroy then cannot stop or
                        // release the same instance.
                        final MediaRecorder recorder = mediaRecorder;
                        final String archivo = nombreArchivo;
                        mediaRecorder = null;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The recorder keeps capturing for about half a second after
                                    // the finger lifts.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // MediaRecorder.stop throws RuntimeException when no valid
                                    // audio was captured, for example after a very short press. In
                                    // that case the recorder is only released and nothing is sent.
                                    recorder.stop();
                                    recorder.release();
                                    servicioKtaxiService.enviarAudio(archivo);
                                } catch (RuntimeException e) {
                                    recorder.release();
                                }
                            }
                        }).start();
                    }
                }
                return false;
            }
        });
        Intent intent = new Intent(this,
                BaseSolicitudService.class);
        // BIND_AUTO_CREATE starts the service if needed. The connection arrives asynchronously, so
        // messages sent before it arrives are only shown locally.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any running timer loop so it stops posting to a destroyed activity.
        finalizarGrabacion = true;
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mConnection != null) {
            unbindService(mConnection);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is reported as consumed; only Back has an effect, which is to close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        // Leaving the screen in any way closes it, so a fresh instance binds again on the next
        // visit.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (servicioKtaxiService != null) {
            servicioKtaxiService.retomarMensajes();
        }
        isActive = true;
    }

    /**
     * Quick-reply buttons send fixed string resources. The send button trims the input, ignores
     * blank text, and clears the box only after sending.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnMsgEsperando) {
            enviarMensaje(getString(R.string.str_estoy_esperando));
        } else if (id == R.id.btnMsgSalgoAhora) {
            enviarMensaje(getString(R.string.str_salgo_ahora));
        } else if (id == R.id.btnMsgEstaBien) {
            enviarMensaje(getString(R.string.str_esta_bien));
        } else if (id == R.id.btnMsgEsperandoGracias) {
            enviarMensaje(getString(R.string.str_gracias));
        } else if (id == R.id.ibtn_enviar_mensaje) {
            String msg = LogBuilder.trimmedText(txtMensaje);
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            enviarMensaje(msg);
            txtMensaje.setText("");
        }
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void retomarMensajes(final ArrayList<ChatMessage> chatHistory) {
        // The whole list is replaced, not merged: clear, add the history, then scroll to the last
        // row. Adapter changes are posted to the UI thread because this callback can be invoked
        // from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (adapter != null) {
                    adapter.clear();
                    adapter.add(chatHistory);
                    adapter.notifyDataSetChanged();
                    scroll();
                }
            }
        });
    }

    private void enviarMensaje(String message) {
        // Uses a 24-hour time with seconds, for example 14:05:09.
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setId(2L);
        chatMessage.setMessage(message);
        chatMessage.setDate(df.format(new Date()));
        chatMessage.setMe(false);

        if (servicioKtaxiService != null) {
            servicioKtaxiService.enviarMensaje(chatMessage);
        }

        // The message is shown even when the service is not bound yet.
        displayMessage(chatMessage);
    }

    private void displayMessage(ChatMessage message) {
        adapter.add(message);
        adapter.notifyDataSetChanged();
        scroll();
    }

    private void scroll() {
        if (listaMensajes != null) {
            // Selecting index count-1 jumps the list to the newest row.
            listaMensajes.setSelection(listaMensajes.getCount() - 1);
        }
    }

    @Override
    public void activarAudio(final boolean activo) {
        // Applies the same visibility rule as afterTextChanged for empty text, and stores the mode
        // for later text changes.
        runOnUiThread(new Runnable() {
            public void run() {
                isAudio = activo;
                if (activo) {
                    ibtnEnviarMensaje.setVisibility(View.GONE);
                    ibtnEnviarAudio.setVisibility(View.VISIBLE);
                } else {
                    ibtnEnviarMensaje.setVisibility(View.VISIBLE);
                    ibtnEnviarAudio.setVisibility(View.GONE);
                }
            }
        });
    }

    public boolean onLongClick(View v) {
        if (v.getId() == R.id.ibtn_enviar_audio) {
            // Recording starts only when the permission is already granted. The request uses code
            // 1, which onRequestPermissionsResult matches, and it does not start recording, so
            // another long press is needed after granting.
            verificarPermisosAudio();
        }
        return false;
    }

    private void verificarPermisosAudio() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            grabarAudio();
        }
    }

    private void grabarAudio() {
        nombreArchivo = UtilStream.getNameFile();
        iniciarCronometroGrabacion();
        // The full path is the app's files directory, a slash, and the generated name. Only the
        // bare name is kept in nombreArchivo.
        recordAudio("" + getFilesDir().getAbsolutePath() + "/" + nombreArchivo);
    }

    private void iniciarCronometroGrabacion() {
        // Resets the flag before the thread starts, so the loop runs until ACTION_UP, onDestroy or
        // a recorder failure sets it again.
        finalizarGrabacion = false;
        tiempoGrabacion = 1;
        llTiempoGrabacion.setVisibility(View.VISIBLE);
        txtMensaje.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass posts one UI update and then sleeps one second, so the label reads
                // 00:01, 00:02, and so on. The microphone icon toggles between visible and
                // invisible on each tick, so it blinks.
                while (!finalizarGrabacion) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTiempoGrabacion.setText(intToTime(tiempoGrabacion));
                            tiempoGrabacion = tiempoGrabacion + 1;
                            if (ivMicrofono.getVisibility() == View.VISIBLE) {
                                ivMicrofono.setVisibility(View.INVISIBLE);
                            } else {
                                ivMicrofono.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
    }

    // Formats a number of seconds as mm:ss
    private String intToTime(int time) {
        // Example: 125 seconds gives 2 and 5, which is shown as "02:05". Values of 100 minutes or
        // more give three minute digits.
        int minutos = time / 60;
        int segundos = time % 60;
        return LogBuilder.concat(minutos < 10 ? LogBuilder.concat("0", minutos) : "" + minutos, ":", segundos < 10 ? LogBuilder.concat("0", segundos) : "" + segundos);
    }

    public void recordAudio(String filePath) {
        // Any recorder still held here is stopped and released before a new one is created.
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        try {
            mediaRecorder = new MediaRecorder();
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.MediaColumns.TITLE, filePath);
            // MediaRecorder needs this order: source, then format, then encoder and settings, then
            // output file, prepare and start. Any failure is logged, the recorder is released and
            // the timer is hidden.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);

            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // 8000 Hz sampling rate and a bit rate of 128 bits per second.
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setAudioEncodingBitRate(128);

            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();

        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            // Resets the timer flag and the UI the same way ACTION_UP does, so a failed start
            // leaves the screen back in text mode.
            finalizarGrabacion = true;
            llTiempoGrabacion.setVisibility(View.GONE);
            txtMensaje.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one used by verificarPermisosAudio.
            case 1:
                if (grantResults.length > 0) {
                    boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
        }
    }
}
