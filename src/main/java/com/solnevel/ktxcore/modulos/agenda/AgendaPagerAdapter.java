/*
 * Builds the pages of a swipeable agenda pager. Each page shows one agenda entry's description,
 * detail, page counter, an optional location button, a contact list and a horizontal image strip.
 * Contact taps open the phone dialer or WhatsApp, then report the contact to the server through
 * marcarLecturaAgenda, tagged 1 for a call and 2 for WhatsApp. The report carries the session
 * user, the map point, the last device location and device metadata. The location button hands its
 * coordinates back through AgendaListener. Each page's root view serves as its own key object, and
 * isViewFromObject, instantiateItem and destroyItem all rely on that.
 */
package com.solnevel.ktxcore.modulos.agenda;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Agenda;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.AgendaRequest;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.solnevel.ktxcore.util.Gps;

import java.util.List;

import org.osmdroid.api.IGeoPoint;

public class AgendaPagerAdapter extends PagerAdapter {
    public Context context;
    public List<Agenda> agendaList;
    public LayoutInflater layoutInflater;
    public AgendaListener agendaListener;
    /**
     * Map point fixed at construction and sent with every contact report from any page.
     */
    public IGeoPoint geoPointMapa;

    /**
     * Both adapter fields are rewritten by every instantiateItem call, so they hold the adapters
     * of the most recently built page, which need not be the visible one.
     */
    public AdapterImagenAgenda adapterImagenAgenda;
    public AdapterListaContactoAgenda adapter_lista_contacto_agenda;

    public AgendaPagerAdapter(List<Agenda> agendaList, IGeoPoint geoPointMapa, Context context, AgendaListener agendaListener) {
        this.agendaList = agendaList;
        this.context = context;
        this.agendaListener = agendaListener;
        this.geoPointMapa = geoPointMapa;
    }

    @Override
    public int getCount() {
        return agendaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View who, @NonNull Object what) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key.
        return who == what;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_agenda, container, false);

        ImageView ivUbicacionAgenda = view.findViewById(R.id.ivUbicacionAgenda);
        TextView txt_posicion = view.findViewById(R.id.txt_posicion);
        TextView txt_descripcion = view.findViewById(R.id.txt_descripcion);
        TextView txt_detalle = view.findViewById(R.id.txt_detalle);
        RecyclerView recycler_contacto = view.findViewById(R.id.recycler_contacto);
        RecyclerView recycler_img_agenda = view.findViewById(R.id.recycler_img_agenda);

        recycler_contacto.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));

        GridLayoutManager mLayoutManagerImage = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        recycler_img_agenda.setNestedScrollingEnabled(false);
        recycler_img_agenda.setLayoutManager(mLayoutManagerImage);

        // The page is added to the container here, and destroyItem later removes this same view
        // object.
        container.addView(view);
        Agenda agenda2 = agendaList.get(position);

        // Hides the button when either coordinate is exactly zero; for example latitude 0.0 with
        // longitude -78.5 counts as having no location.
        if (agenda2.getLatitud() != 0 && agenda2.getLongitud() != 0) {
            ivUbicacionAgenda.setVisibility(View.VISIBLE);
        } else {
            ivUbicacionAgenda.setVisibility(View.GONE);
        }
        // The entry is fetched again at tap time using the captured page position.
        ivUbicacionAgenda.setOnClickListener(v -> {
            Agenda agenda = agendaList.get(position);
            agendaListener.centrarAgenda(agenda.getLatitud(), agenda.getLongitud());
        });

        txt_descripcion.setText(agenda2.getDescripcion());
        txt_detalle.setText(agenda2.getDetalle());
        // Positions are zero-based, so the first of five pages reads "1/5".
        txt_posicion.setText((position + 1) + "/" + agendaList.size());

        adapter_lista_contacto_agenda = new AdapterListaContactoAgenda(agenda2, new AdapterListaContactoAgenda.OnClicklistener() {
            @Override
            public void onClic(Agenda.Contacto contacto, Agenda agenda) {
                // The report is sent after sendCall whether or not a dialer actually opened.
                sendCall(contacto.getContacto());
                marcarLecturaAgenda(agenda, contacto, 1);
            }
        }, (contacto, agenda) -> {
            // Either the regular or the business WhatsApp package counts as installed.
            if (!estaInstaladaAplicacion("com.whatsapp", context) && !estaInstaladaAplicacion("com.whatsapp.w4b", context)) {
                Toast.makeText(context, "No tiene Whatsapp instalado", Toast.LENGTH_SHORT).show();
            } else {
                // The WhatsApp number is appended as-is to a send URL that is opened with a VIEW
                // intent.
                String url = "https://api.whatsapp.com/send?phone=".concat(contacto.getWatzap());
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // NEW_TASK lets startActivity run from a context that may not be an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            // Runs after both branches, so a type-2 report goes out even when WhatsApp is not
            // installed.
            marcarLecturaAgenda(agenda, contacto, 2);
        });
        recycler_contacto.setAdapter(adapter_lista_contacto_agenda);

        adapterImagenAgenda = new AdapterImagenAgenda(context, agenda2.getlI());
        recycler_img_agenda.setAdapter(adapterImagenAgenda);

        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public boolean estaInstaladaAplicacion(String namePackage, Context context) {
        boolean instalada = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package not on the device, which
            // is the only path that yields false.
            packageManager.getPackageInfo(namePackage, 1);
            instalada = true;
        } catch (PackageManager.NameNotFoundException e) {
            instalada = false;
        }

        return instalada;
    }

    private void marcarLecturaAgenda(Agenda agenda, Agenda.Contacto contacto, int idTipoContactoAgenda) {
        DatosCliente.Usuario usuario = new SesionManager(context).getUser();
        Gps gps = new Gps(context);
        new Util();
        Location lastLocation = gps.getLastLocation(context);
        // Without a last known fix an empty Location is used, so the device coordinates are sent
        // as 0.0 and 0.0.
        if (lastLocation == null) {
            lastLocation = new Location("");
        }
        Metadata metadata = new Metadata(context);

        AgendaRequest agendaRequest = new AgendaRequest(context);
        agendaRequest.marcarLecturaAgenda(usuario.getId(), contacto.getIdAgendaContacto(), agenda.getIdAgenda(),
                geoPointMapa.getLatitude(), geoPointMapa.getLongitude(),
                lastLocation.getLatitude(), lastLocation.getLongitude(),
                metadata.getVersionApp(),
                metadata.getVersionSO(), metadata.getMarcaDispositivo(), metadata.getModeloDispositivo(), metadata.getProveedorRed(),
                metadata.getNivelBateria(), metadata.getTipoRed(), metadata.getIsGps(), metadata.getConeccionActiva(),
                usuario.getImei(), idTipoContactoAgenda, new AgendaRequest.MarcarLecturaAgendaListerner() {
                    @Override
                    public void onMessage(String message) {

                    }

                    @Override
                    public void onSuccess(ResponseApiCorto response) {

                    }

                    @Override
                    public void onException() {

                    }
                });
    }

    public void sendCall(String contact) {
        // Numbers only arrive here from rows whose call block is visible, which requires a
        // non-blank number.
        if (contact.isEmpty()) {
            Toast.makeText(context, "No se ha registrado un número de contacto", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // ACTION_DIAL opens the dialer with the number filled in, and the user still has
                // to press call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + contact));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);

            } catch (ActivityNotFoundException activityException) {
                Toast.makeText(context, "No se encontró una aplicación para realizar llamadas", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Implemented by the pager's host to move the map to an entry's coordinates.
     */
    public interface AgendaListener {
        void centrarAgenda(double latitud, double longitud);
    }
}
