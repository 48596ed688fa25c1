/*
 * Feeds a list view with chat rows from a shared list of ChatMessage objects: type 0 gives a text
 * bubble, type 1 an audio bubble with play and pause buttons, a seek bar and a time label. getView
 * inflates a fresh row on each call, fills a holder with the row's child views and stores it as
 * the view's tag. The next call on a recycled row uses that tag to release the row's idle player.
 * Each audio holder owns one MediaPlayer prepared from a file in the app's private files
 * directory. Play starts it together with a background thread that polls the position every 300 ms
 * and passes an "mm:ss" label through a listener that posts to the UI thread; completion resets
 * the buttons and frees the player, and the next play prepares a new one.
 */
package com.solnevel.ktxcore.modulos.chat;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ChatMessage;

import java.io.IOException;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    /**
     * The caller's list is stored without copying, so add, add-all and clear change that same
     * list.
     */
    public final List<ChatMessage> chatMessages;
    /**
     * An Activity rather than a plain Context is needed because progress updates are posted with
     * runOnUiThread.
     */
    public Activity context;

    public ChatAdapter(Activity context, List<ChatMessage> chatMessages) {
        this.context = context;
        this.chatMessages = chatMessages;
    }

    /**
     * Changes only the backing list; a list view shows the change once notifyDataSetChanged is
     * called.
     */
    public void clear(){
        chatMessages.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows instead of failing.
        if (chatMessages != null) {
            return chatMessages.size();
        } else {
            return 0;
        }
    }

    @Override
    public ChatMessage getItem(int position) {
        // The position must lie in 0..size-1, or the list throws.
        if (chatMessages != null) {
            return chatMessages.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when messages are inserted or cleared.
        return position;
    }

    /**
     * Looks the child views up once per inflated row, so binding needs no further searches.
     */
    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.txtMessage = (TextView) v.findViewById(R.id.txtMessage);
        holder.content = (LinearLayout) v.findViewById(R.id.content);
        holder.contentWithBG = (LinearLayout) v.findViewById(R.id.contentWithBackground);
        holder.txtInfo = (TextView) v.findViewById(R.id.txtInfo);
        return holder;
    }

    /**
     * Same as the text holder, plus the pause and play buttons, the seek bar and the duration
     * label.
     */
    private ViewHolderAudio createViewHolderAudio(View v) {
        ViewHolderAudio holder = new ViewHolderAudio();
        holder.ibtnAudioPlay = (ImageButton) v.findViewById(R.id.ibtnAudioPlay);
        holder.ibtnAudioPause = (ImageButton) v.findViewById(R.id.ibtnAudioPausa);
        holder.txtDuracion = (TextView) v.findViewById(R.id.txtDuracion);
        holder.content = (LinearLayout) v.findViewById(R.id.content);
        holder.contentWithBG = (LinearLayout) v.findViewById(R.id.contentWithBackground);
        holder.txtInfo = (TextView) v.findViewById(R.id.txtInfo);
        holder.skProgres = (SeekBar) v.findViewById(R.id.skProgres);
        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a null list getCount is 0, so this is never reached with the null that getItem would
        // return.
        final ChatMessage message = getItem(position);
        // The row being rebuilt lets go of the player it prepared, unless that one is playing; a
        // playing one is released at the end of its clip.
        if (convertView != null && convertView.getTag() instanceof ViewHolderAudio) {
            ViewHolderAudio anterior = (ViewHolderAudio) convertView.getTag();
            if (anterior.mediaPlayer != null && !anterior.mediaPlayer.isPlaying()) {
                anterior.mediaPlayer.release();
                anterior.mediaPlayer = null;
            }
        }
        // Every row is inflated anew below, so a recycled convertView serves only the player
        // cleanup above.
        LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 0: text message
        if (message.getTipo() == 0) {
            convertView = vi.inflate(R.layout.list_item_chat_message, null);
            ViewHolder holder = createViewHolder(convertView);
            convertView.setTag(holder);

            setAlignment(holder, message.getIsme());

            holder.txtMessage.setText(message.getMessage());
            // Links are found by scanning the text already set, so this must follow setText.
            Linkify.addLinks(holder.txtMessage, Linkify.ALL);
            holder.txtInfo.setText(message.getDate());
        }
        // 1: audio message
        if (message.getTipo() == 1) {
            convertView = vi.inflate(R.layout.list_item_chat_message_audio, null);
            final ViewHolderAudio holderAudio = createViewHolderAudio(convertView);
            convertView.setTag(holderAudio);

            setAlignment(holderAudio, message.getIsme());
            holderAudio.txtInfo.setText(message.getDate());

            // Prepares at bind time so the label shows the clip length before any tap; on a read
            // failure the player stays null and play tries again.
            holderAudio.prepare(message.getNombreArchivo(),context);
            holderAudio.ibtnAudioPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holderAudio.ibtnAudioPause.setVisibility(View.GONE);
                    holderAudio.ibtnAudioPlay.setVisibility(View.VISIBLE);
                    holderAudio.pause();
                }
            });
            // Each tap starts a new polling thread; it ends once its player stops playing or is
            // freed.
            holderAudio.ibtnAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holderAudio.ibtnAudioPause.setVisibility(View.VISIBLE);
                    holderAudio.ibtnAudioPlay.setVisibility(View.GONE);
                    holderAudio.play(context);
                    new Thread(holderAudio).start();
                }
            });
            // The listener is called from the polling thread, so the label change is posted to the
            // UI thread.
            holderAudio.setOnProgressListener(new ViewHolderAudio.OnProgressListener() {
                @Override
                public void changeProgress(final String progress) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holderAudio.txtDuracion.setText(progress);
                        }
                    });
                }
            });
        }
        // A type other than 0 or 1 returns convertView exactly as passed in, which may be null.
        return convertView;
    }

    public void add(ChatMessage message) {
        chatMessages.add(message);
    }

    public void add(List<ChatMessage> messages) {
        chatMessages.addAll(messages);
    }

    /**
     * For text rows, isMe false gives the incoming background with bubble, content block and text
     * on the right; isMe true gives the outgoing background on the left. The date stays right in
     * both cases.
     */
    private void setAlignment(ViewHolder holder, boolean isMe) {
        if (!isMe) {
            holder.contentWithBG.setBackgroundResource(R.drawable.in_message_bg);

            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
            layout.gravity = Gravity.RIGHT;
            holder.contentWithBG.setLayoutParams(layout);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            // Clearing the opposite rule first keeps LEFT and RIGHT from both being set on the
            // same params, which would stretch the block across the parent.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.content.setLayoutParams(layoutParams);

            layout = (LinearLayout.LayoutParams) holder.txtMessage.getLayoutParams();
            layout.gravity = Gravity.RIGHT;
            holder.txtMessage.setLayoutParams(layout);

            holder.txtMessage.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            layout.gravity = Gravity.RIGHT;
            holder.txtInfo.setLayoutParams(layout);
        } else {
            holder.contentWithBG.setBackgroundResource(R.drawable.out_message_bg);

            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
            layout.gravity = Gravity.LEFT;
            holder.contentWithBG.setLayoutParams(layout);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.content.setLayoutParams(layoutParams);

            layout = (LinearLayout.LayoutParams) holder.txtMessage.getLayoutParams();
            layout.gravity = Gravity.LEFT;
            holder.txtMessage.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            layout.gravity = Gravity.RIGHT;
            holder.txtInfo.setLayoutParams(layout);
        }
    }

    /**
     * For audio rows the test is on isMe itself: true gives the incoming background on the right,
     * false the outgoing one on the left. The duration label follows the bubble side and the date
     * stays right.
     */
    private void setAlignment(ViewHolderAudio holder, boolean isMe) {
        if (isMe) {
            holder.contentWithBG.setBackgroundResource(R.drawable.in_message_bg);

            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
            layout.gravity = Gravity.RIGHT;
            holder.contentWithBG.setLayoutParams(layout);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.content.setLayoutParams(layoutParams);

            layout = (LinearLayout.LayoutParams) holder.txtDuracion.getLayoutParams();
            layout.gravity = Gravity.RIGHT;
            holder.txtDuracion.setLayoutParams(layout);

            holder.txtDuracion.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            layout.gravity = Gravity.RIGHT;
            holder.txtInfo.setLayoutParams(layout);
        } else {
            holder.contentWithBG.setBackgroundResource(R.drawable.out_message_bg);

            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
            layout.gravity = Gravity.LEFT;
            holder.contentWithBG.setLayoutParams(layout);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.content.setLayoutParams(layoutParams);

            layout = (LinearLayout.LayoutParams) holder.txtDuracion.getLayoutParams();
            layout.gravity = Gravity.LEFT;
            holder.txtDuracion.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            layout.gravity = Gravity.RIGHT;
            holder.txtInfo.setLayoutParams(layout);
        }
    }

    public static class ViewHolder {
        public TextView txtMessage;
        public TextView txtInfo;
        public LinearLayout content;
        public LinearLayout contentWithBG;
    }

    /**
     * Also the Runnable of the polling thread, so that thread and the UI callbacks share the
     * mediaPlayer field.
     */
    public static class ViewHolderAudio implements Runnable {
        public TextView txtInfo;
        public LinearLayout content;
        public LinearLayout contentWithBG;
        public ImageButton ibtnAudioPause;
        public ImageButton ibtnAudioPlay;
        public TextView txtDuracion;
        public SeekBar skProgres;
        /**
         * Null before preparation, after a failed read and after completion; play checks this and
         * prepares again.
         */
        public MediaPlayer mediaPlayer;
        public OnProgressListener onProgressListener;
        /**
         * File name inside the app's files directory, kept so play can prepare again after the
         * player was freed.
         */
        public String nombre;

        /**
         * Sets the buttons itself too, so a pause from code matches a tap; MediaPlayer keeps its
         * position, so the next start resumes there.
         */
        public void pause() {
            ibtnAudioPause.setVisibility(View.GONE);
            ibtnAudioPlay.setVisibility(View.VISIBLE);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        /**
         * If preparing fails again, start is skipped and nothing plays, while the buttons stay as
         * the caller set them.
         */
        public void play(Context context) {
            if (mediaPlayer==null) {
                prepare(nombre,context);
            }
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

        }

        public void prepare(String nombre, Context context) {
            this.nombre = nombre;
            try {
                mediaPlayer = new MediaPlayer();
                // Playback uses the alarm stream, so its loudness follows the device's alarm
                // volume.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setDataSource(context.getFilesDir().getAbsolutePath() + "/" + nombre);
                mediaPlayer.prepare();
                // Example: 75500 ms gives 75 + 1 = 76 s; 76 % 3600 = 76, 76 / 60 = 1 and 76 % 60 =
                // 16, shown "01:16". The +1 makes a 500 ms clip read "00:01", and past an hour the
                // minutes restart, so 3700 s reads "01:40".
                int progress = mediaPlayer.getDuration() / 1000 + 1;
                int hours = progress % 3600;
                int minutos = hours / 60;
                int segundos = progress % 60;
                txtDuracion.setText(String.format("%02d:%02d", minutos, segundos));
                // The seek bar works in milliseconds, the same unit as getCurrentPosition and
                // seekTo.
                skProgres.setMax(mediaPlayer.getDuration());
                // On completion the bar is filled and the player stopped and freed. Nulling the
                // field ends the polling loop and makes the next play prepare anew.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ibtnAudioPlay.setVisibility(View.VISIBLE);
                        ibtnAudioPause.setVisibility(View.GONE);
                        skProgres.setProgress(skProgres.getMax());
                        stop();
                        mediaPlayer=null;
                    }
                });
                skProgres.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                skProgres.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    // Seeks only when the thumb is released, not while dragging; the progress is a
                    // millisecond offset.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (mediaPlayer != null) {
                            mediaPlayer.seekTo(seekBar.getProgress());
                        }
                    }
                });
            } catch (IOException ignored) {
                // The player was created before any call that throws IOException, so it is
                // non-null here and can be freed.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void run() {
            try {
                // Taken from the field on each pass, so a null set by the completion handler ends
                // the loop.
                MediaPlayer player = mediaPlayer;
                while (player != null && player.isPlaying()) {
                    skProgres.setProgress(player.getCurrentPosition());
                    int progress = player.getCurrentPosition() / 1000 + 1;
                    int hours = progress % 3600;
                    int minutos = hours / 60;
                    int segundos = progress % 60;
                    if (onProgressListener != null) {
                        onProgressListener.changeProgress(String.format("%02d:%02d", minutos, segundos));
                    }

                    try {
                        // A 300 ms pause between updates; an interrupt only shortens one wait.
                        Thread.sleep(300);
                    } catch (InterruptedException ignored) {
                    }
                    // Re-reads the shared field, which the completion handler may have cleared.
                    player = mediaPlayer;
                }
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * Receives the formatted time on the polling thread, not the UI thread.
         */
        public interface OnProgressListener {
            void changeProgress(String s);
        }

        public void setOnProgressListener(OnProgressListener onProgressListener) {
            this.onProgressListener = onProgressListener;
        }

        /**
         * Needs a non-null player and leaves the field set; the completion handler nulls it right
         * after.
         */
        public void stop() {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
