/*
 * Shows a list of driver bids (ConductorPuja) and gives each row a countdown that expires the bid.
 * Binding a row fills its text, rating and images, interrupts the row's previous countdown thread
 * and starts a new one running the holder's run method. That thread lowers the progress bar once
 * per second and, if not interrupted, reports onTimeFinish, removes the row on the UI thread and
 * later reports a rejection. Accept and reject buttons report to the same ConductorListener, and
 * every list change goes through mDataset followed by the matching notify call on the UI thread.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ConductorPuja;
import com.solnevel.ktxcore.sdk.Constantes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ConductorAdapter extends RecyclerView.Adapter<ConductorAdapter.DataObjectHolder> {
    public ConductorListener conductorListener;
    public List<ConductorPuja> mDataset;
    public Activity context;
    /**
     * Share of the bid time left out of the visible countdown: a bid of 20 gives round(20 × 0.30)
     * = 6, so the bar counts 14 seconds and the rejection follows 6 seconds after the row is
     * removed.
     */
    public static double PORCENTAJE_INTERNO = 0.30;

    public ConductorAdapter(List<ConductorPuja> myDataset, Activity context, ConductorListener conductorListener) {
        this.mDataset = myDataset;
        this.conductorListener = conductorListener;
        this.context = context;
    }

    public void add(ConductorPuja conductorPuja) {
        mDataset.add(conductorPuja);
        // Notifies only the new last index, so items must be appended at the end of mDataset for
        // the insert to match.
        notifyItemInserted(mDataset.size() - 1);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements Runnable {

        public TextView tvNombres;
        public TextView tvTiempo;
        public TextView tvDistancia;
        public TextView tvCosto;
        public TextView tvNombreCooperativa;

        public ImageView ivImagenConductor;
        public ImageView ivImagenVehiculo;
        public RatingBar ratingBarCalificacion;

        public Button btnAceptar;
        public Button btnRechazar;

        public ProgressBar progressBar;

        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable workRunnable;
        /**
         * The countdown thread this holder currently owns; run captures its own thread so the
         * UI-thread callback can ignore a thread that a rebind has replaced.
         */
        private Thread hilo;

        public DataObjectHolder(View itemView) {
            super(itemView);

            tvNombres = itemView.findViewById(R.id.tvNombres);
            tvTiempo = itemView.findViewById(R.id.tvTiempo);
            tvDistancia = itemView.findViewById(R.id.tvDistancia);
            tvCosto = itemView.findViewById(R.id.tvCosto);
            ivImagenConductor = itemView.findViewById(R.id.ivImagenConductor);
            ivImagenVehiculo = itemView.findViewById(R.id.ivImagenVehiculo);
            ratingBarCalificacion = itemView.findViewById(R.id.ratingBarCalificacion);
            btnAceptar = itemView.findViewById(R.id.btnAceptar);
            btnRechazar = itemView.findViewById(R.id.btnRechazar);
            progressBar = itemView.findViewById(R.id.progressBar);
            tvNombreCooperativa = itemView.findViewById(R.id.tvNombreCooperativa);

            // Placeholder range; onBindViewHolder replaces max and progress with the bid-based
            // values.
            progressBar.setSecondaryProgress(0);
            progressBar.setMax(30);
            progressBar.setProgress(30);
        }

        @Override
        public void run() {
            final Thread actual = Thread.currentThread();
            int posicionInicial = getAdapterPosition();
            // The holder may be detached or the list shortened before the thread starts, in which
            // case no countdown runs.
            if (posicionInicial == RecyclerView.NO_POSITION || posicionInicial >= mDataset.size()) {
                return;
            }
            ConductorPuja conductor = mDataset.get(posicionInicial);

            int porc = (int) Math.round(conductor.getPuja() * PORCENTAJE_INTERNO);
            int u;
            // Counts from puja - porc down to 1, one step per second: a bid of 10 gives porc 3 and
            // 7 steps, a bid of 1 gives porc 0 and one step, and a bid of 0 gives no steps and
            // expires at once.
            for (u = conductor.getPuja() - porc; u > 0 && !Thread.currentThread().isInterrupted(); u--) {
                progressBar.setProgress(u);
                try {
                    if (!Thread.currentThread().isInterrupted())
                        Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag that sleep cleared, so the loop stops and the
                    // expiry branch below is skipped.
                    Thread.currentThread().interrupt();
                }
            }
            if (!Thread.currentThread().isInterrupted()) {
                conductorListener.onTimeFinish(conductor);
                workRunnable = () -> conductorListener.onClickRechazar(conductor);

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A rebind assigns a new thread to hilo, so an older thread that finished
                        // anyway leaves the row alone.
                        if (hilo != actual) {
                            return;
                        }
                        // Re-read because rows above this one may have been removed during the
                        // countdown.
                        int position = getAdapterPosition();
                        if (mDataset != null && mDataset.size() > position && position >= 0) {
                            mDataset.remove(position);
                            notifyItemRemoved(position);
                            // The rejection is reported porc seconds after the row disappears, on
                            // the main looper.
                            handler.postDelayed(workRunnable, porc * 1000);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        final ConductorPuja conductor = mDataset.get(position);

        holder.tvNombres.setText(conductor.getNombres() + " " + conductor.getApellidos());

        holder.tvCosto.setText(String.format("%.2f", conductor.getCosto()) + " USD");
        holder.tvDistancia.setText(String.format("%.2f", conductor.getDistancia()) + " Km");
        holder.tvTiempo.setText(conductor.getTiempo() + " min");
        holder.tvNombreCooperativa.setText(conductor.getEmpresa());
        // Shows 6 minus the stored rating, so a stored 1.0 displays 5 stars and a stored 5.0
        // displays 1.
        holder.ratingBarCalificacion.setRating(Float.parseFloat("" + (6.0 - conductor.getInfo().getCalificacion())));
        // Max and progress start equal, so the bar begins full at the value the countdown starts
        // from.
        holder.progressBar.setMax(conductor.getPuja() - (int) Math.round(conductor.getPuja() * PORCENTAJE_INTERNO));
        holder.progressBar.setProgress(conductor.getPuja() - (int) Math.round(conductor.getPuja() * PORCENTAJE_INTERNO));

        cargarImagen(holder.ivImagenConductor, Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + conductor.getImagen(), R.drawable.ic_perfil_conductor_default);
        cargarImagen(holder.ivImagenVehiculo, Constantes.urlBaseImagenes + Constantes.urlRutaVehiculos + conductor.getInfo().getImagen(), R.drawable.img_taxi_default);

        // Stops the countdown of the bid this holder showed before being recycled; the new thread
        // is stored in hilo before it starts so its identity check can pass.
        if (holder.hilo != null) {
            holder.hilo.interrupt();
        }
        holder.hilo = new Thread(holder);
        holder.hilo.start();

        holder.btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conductorListener.onClick(conductor);
                // Accepting one bid clears every other row, without reporting them as rejected.
                mDataset.clear();
                notifyDataSetChanged();
            }
        });

        holder.btnRechazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conductorListener.onClickRechazar(conductor);
                // The bound position goes stale once earlier items are removed
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < mDataset.size()) {
                    mDataset.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                }
            }
        });
    }

    /**
     * Separate countdown over the full bid with no interruption check; it removes the row at the
     * position given at start, only if the list is still longer than that, and reports the
     * rejection right after removal.
     */
    public void cronometro(final ProgressBar progressBar, final ConductorPuja conductor, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i;
                for (i = conductor.getPuja(); i > 0; i--) {
                    progressBar.setProgress(i);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                conductorListener.onTimeFinish(conductor);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDataset.size() > position) {
                            mDataset.remove(position);
                            notifyItemRemoved(position);
                            conductorListener.onClickRechazar(conductor);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataset == null ? 0 : mDataset.size();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conductor, parent, false);
        return new DataObjectHolder(view);
    }

    private void cargarImagen(final ImageView imageView, String url, final int drawableRes) {
        // RGB_565 uses two bytes per pixel instead of four, and the disk cache avoids fetching the
        // same image again.
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();

        ImageLoader mImageLoader = ImageLoader.getInstance();
        // The loader singleton is initialised with the default configuration on every call, before
        // displayImage uses it.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
        mImageLoader.displayImage(
                url,
                imageView,
                options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        // On failure the view falls back to the given placeholder drawable.
                        imageView.setImageResource(drawableRes);
                    }
                }
        );
    }

    /**
     * onTimeFinish is called from the countdown thread; onClick and onClickRechazar are called on
     * the UI thread, directly or through the delayed handler.
     */
    public interface ConductorListener {
        void onClick(ConductorPuja conductor);

        void onClickRechazar(ConductorPuja conductor);

        void onTimeFinish(ConductorPuja conductor);
    }
}
