/*
 * Lists agenda entries, each card holding a horizontal list of contacts and a horizontal strip of
 * images built from the entry's getlI details. A contact's call action opens the dialer. Its
 * message action opens a prefilled chat link when one of two checked packages is installed. Both
 * actions then report the read through marcarLecturaAgenda, with type 1 for a call and 2 for a
 * message. That report sends the stored user's id, the contact and agenda ids, the map point given
 * to the constructor, the last device location and device metadata.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Agenda;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.AgendaRequest;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.solnevel.ktxcore.util.Gps;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;

public class AdaptadorAgenda extends RecyclerView.Adapter<AdaptadorAgenda.ViewHolder> {

    public List<Agenda> agendaArrayList;
    public Context context;
    public IGeoPoint geoPointMapa;
    public AdapterImagenAgenda adapterImagenAgenda;
    public AdapterListaContactoAgenda adapter_lista_contacto_agenda;

    /**
     * geoPointMapa must be non-null by the time a contact is tapped, because marcarLecturaAgenda
     * reads it.
     */
    public AdaptadorAgenda(List<Agenda> agendaArrayList, IGeoPoint geoPointMapa, Context context) {
        this.agendaArrayList = agendaArrayList;
        this.context = context;
        this.geoPointMapa = geoPointMapa;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agenda, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Agenda agenda = agendaArrayList.get(position);

        // New layout managers and child adapters are built on every bind, so a recycled holder
        // always shows the current entry.
        GridLayoutManager gridLayoutManagerImagenesAgenda = new GridLayoutManager(this.context, 1, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerImagen.setNestedScrollingEnabled(false);
        holder.recyclerImagen.setLayoutManager(gridLayoutManagerImagenesAgenda);

        LinearLayoutManager linearLayoutManagerAgenda = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerContacto.setLayoutManager(linearLayoutManagerAgenda);

        holder.recyclerContacto.setNestedScrollingEnabled(false);

        holder.txt_nombre.setText(agenda.getDescripcion() + " " + agenda.getDetalle());

        List<Agenda.Detalle> listContactos = new ArrayList<>();
        // Copies getlI into a new list; the same getlI list is also handed to AdapterImagenAgenda
        // below.
        for (Agenda.Detalle contactos : agenda.getlI()) {
            listContactos.add(contactos);
        }

        // The first detail with a non-empty pie sets the label and ends the loop; if none has one,
        // the label is "Contacto". For example, details with pies "A" and "B" show "A".
        for (int i = 0; i < listContactos.size(); i++) {
            if (listContactos.get(i).getPie() != null && !listContactos.get(i).getPie().isEmpty()) {
                holder.txt_usuario.setText(listContactos.get(i).getPie());
                break;
            } else {
                holder.txt_usuario.setText("Contacto");
            }
        }

        adapter_lista_contacto_agenda = new AdapterListaContactoAgenda(agenda, new AdapterListaContactoAgenda.OnClicklistener() {
            @Override
            public void onClic(Agenda.Contacto contacto, Agenda agenda) {
                sendCall(contacto.getContacto());
                marcarLecturaAgenda(agenda, contacto, 1);//llamada
            }
        }, new AdapterListaContactoAgenda.OnClicklistenerWhatsapp() {
            @Override
            public void onClic(Agenda.Contacto contacto, Agenda agendaSeleccionada) {
                // Either of the two package names counts as installed.
                if (estaInstaladaAplicacion("com.whatsapp", context) || estaInstaladaAplicacion("com.whatsapp.w4b", context)) {
                    SesionManager sesionManager = new SesionManager(context);
                    DatosCliente.Usuario usuario = sesionManager.getUser();
                    // The greeting names the agenda entry, the stored user and the app name. The
                    // trailing %0a is a URL-encoded line break.
                    String msjSaludo = "¡Hola, " + Uri.encode(agendaSeleccionada.getDescripcion()) + "!, soy " + Uri.encode(usuario.getNombres()) + ", cliente de " + Uri.encode(context.getString(R.string.app_name)) + ".%0a";
                    // Builds a send link from the contact's getWatzap number, with the greeting as
                    // the text parameter.
                    String url = "https://api.whatsapp.com/send?phone=".concat(Uri.encode(contacto.getWatzap())) + "&text=" + msjSaludo;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No tiene Whatsapp instalado", Toast.LENGTH_SHORT).show();
                }
                // The read is reported even when no package was found and only the toast was
                // shown.
                marcarLecturaAgenda(agenda, contacto, 2);//whatsapp
            }
        });

        holder.recyclerContacto.setAdapter(adapter_lista_contacto_agenda);

        adapterImagenAgenda = new AdapterImagenAgenda(context, agenda.getlI());
        holder.recyclerImagen.setAdapter(adapterImagenAgenda);
    }

    /**
     * A package counts as present when getPackageInfo finds it; NameNotFoundException means it is
     * absent.
     */
    public boolean estaInstaladaAplicacion(String packageURI, Context context) {
        boolean app_installed;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageURI, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The request is only sent: all three callbacks are empty, so neither success nor failure
     * reaches the UI.
     */
    private void marcarLecturaAgenda(Agenda agenda, Agenda.Contacto contacto, int idTipoLecturaAgenda) {
        SesionManager sesionManager = new SesionManager(context);
        DatosCliente.Usuario usuario = sesionManager.getUser();

        Gps gps = new Gps(context);
        Util util = new Util();
        Location location = gps.getLastLocation(context);
        // With no last known fix, a new Location is sent, and its latitude and longitude are 0.0.
        if (location == null) {
            location = new Location("");
        }

        Metadata meta = new Metadata(context);
        AgendaRequest agendaRequest = new AgendaRequest(context);
        agendaRequest.marcarLecturaAgenda(usuario.getId(), contacto.getIdAgendaContacto(), agenda.getIdAgenda(), geoPointMapa.getLatitude(), geoPointMapa.getLongitude(), location.getLatitude(), location.getLongitude(), meta.getVersionApp(), meta.getVersionSO(), meta.getMarcaDispositivo(), meta.getModeloDispositivo(), meta.getProveedorRed(), meta.getNivelBateria(), meta.getTipoRed(), meta.getIsGps(), meta.getConeccionActiva(), usuario.getImei(), idTipoLecturaAgenda, new AgendaRequest.MarcarLecturaAgendaListerner() {
            @Override
            public void onSuccess(ResponseApiCorto responseApiCorto) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onException() {
            }
        });
    }

    public void sendCall(String numero) {
        // numero must be non-null. An empty string shows a toast instead of opening the dialer.
        if (numero.isEmpty()) {
            Toast.makeText(context, "No se ha registrado un número de contacto", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // ACTION_DIAL only fills the number into the dialer and places no call. NEW_TASK
                // is needed because context may not be an Activity, and if no dialer exists a
                // toast says so.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + numero));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(context, "No se encontró una aplicación para realizar llamadas", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Every entry becomes one card, and each card's contact and image counts come from its own
        // getlI.
        return agendaArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerImagen, recyclerContacto;
        public TextView txt_usuario, txt_nombre;

        /**
         * As an inner class the holder reads the adapter's list. The single-item check runs when
         * the holder is created, not when it is bound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // With a single item, the card fills the width and wraps its content
            if (agendaArrayList.size() == 1) {
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            }
            txt_usuario = itemView.findViewById(R.id.txt_usuario);
            txt_nombre = itemView.findViewById(R.id.txt_nombre);
            recyclerImagen = itemView.findViewById(R.id.recyclerImagen);
            recyclerContacto = itemView.findViewById(R.id.recyclerContacto);
        }
    }
}
