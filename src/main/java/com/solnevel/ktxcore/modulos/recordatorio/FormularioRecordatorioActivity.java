/*
 * Edits or creates a single reminder. The form is prefilled from a Recordatorio passed under the
 * "recordatorio" extra, a location is copied into it from a record picked in another screen, and
 * the save button joins the calendar date and picker time into one "yyyy-MM-dd HH:mm:ss" string.
 * The shared recordatorio field carries state across onCreate, onActivityResult and the save
 * click, so a location must be picked before saving or guardarRecordatorio refuses. Saving goes
 * through RecordatoriosRequest, editing when the reminder already has a server id and adding
 * otherwise. On success the activity returns the updated reminder as its result and finishes.
 */
package com.solnevel.ktxcore.modulos.recordatorio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CalendarView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.data.peticiones.RecordatoriosRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivity;
import com.solnevel.ktxcore.modulos.historial.HistorialActivity;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FormularioRecordatorioActivity extends BaseActivity {
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.timePicker)
    public TimePicker timePicker;
    @BindView(R.id.txtNombre)
    public AutoCompleteTextView txtNombre;
    /**
     * Replaced in onCreate by the intent extra, so it is null when the screen opens without one;
     * each later writer re-creates it on null before setting fields.
     */
    public Recordatorio recordatorio = new Recordatorio();
    /**
     * Request code 2181, which RecordatorioActivity uses when it opens this form to add a
     * reminder.
     */
    public static final int REQUEST_ADD_RECORDATORIO = 1000 + 1181;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_recordatorio);
        ButterKnife.bind(this);
        timePicker.setIs24HourView(true);
        // A missing extra yields null here, which leaves the form blank and makes a later save
        // take the add path.
        recordatorio = getIntent().getParcelableExtra("recordatorio");
        if (recordatorio != null) {
            txtNombre.setText(recordatorio.getNombre());
            // The stored time is parsed with the same pattern the save button writes, so an edited
            // reminder reopens on its saved day, hour and minute; an unparseable value leaves the
            // widgets at their defaults.
            Date date = stringToDate(recordatorio.getSonara());
            if (date != null) {
                calendarView.setDate(date.getTime());
                timePicker.setCurrentHour(date.getHours());
                timePicker.setCurrentMinute(date.getMinutes());
            }
        }
    }

    @OnClick(R.id.btnGuardarRecordatorio)
    public void onViewClicked() {
        // Despite their names, minuto receives the picker's hour (0–23, since onCreate sets
        // 24-hour view) and segundo its minute.
        int minuto = timePicker.getCurrentHour();
        int segundo = timePicker.getCurrentMinute();
        // CalendarView.getDate gives the selected day as epoch milliseconds, which the local
        // getString(Date) overload turns into a yyyy-MM-dd string.
        Date date = new Date(calendarView.getDate());
        String fecha = getString(date);
        // Pads each part to two digits and fixes seconds at zero: hour 7 and minute 5 give
        // "07:05:00", and hour 18 and minute 30 give "18:30:00".
        String hora = (minuto < 10 ? "0" + minuto : minuto) + ":" + (segundo < 10 ? "0" + segundo : segundo) + ":00";
        String nombre = txtNombre.getText().toString();
        // An empty name stops here with an inline error, before the reminder object is created or
        // changed.
        if (nombre.isEmpty()) {
            txtNombre.setError(getString(R.string.str_ingrese_nombre_alarma));
            return;
        }
        // Covers opening without an extra; unless onActivityResult already created the object with
        // a location, guardarRecordatorio then finds no city on it.
        if (recordatorio == null)
            recordatorio = new Recordatorio();
        recordatorio.setSonara(fecha + " " + hora);
        recordatorio.setNombre(nombre);

        guardarRecordatorio(recordatorio);
    }

    private void guardarRecordatorio(Recordatorio recordatorio) {
        // Both guards show the same location message, because a reminder needs a city id, set by
        // onActivityResult or carried in by the extra, before anything is sent.
        if (recordatorio == null) {
            mensaje(getString(R.string.msg_seleccionar_ubicacacion_recordatorio));
            return;
        }
        if (recordatorio.getIdCiudad() == 0) {
            mensaje(getString(R.string.msg_seleccionar_ubicacacion_recordatorio));
            return;
        }
        mostrarProgressDiealog(getString(R.string.msg_dialog_espere_por_favor));
        RecordatoriosRequest recordatoriosRequest = new RecordatoriosRequest(getApplicationContext());
        // A positive idClienteAlarma means the server already has this reminder, so it is edited;
        // otherwise it is added and the id assigned by the server is stored on it.
        if (recordatorio.getIdClienteAlarma() > 0) {
            recordatoriosRequest.editarRecordatorio(recordatorio, new RecordatoriosRequest.RecordatorioListener() {
                @Override
                public void editarSuccess(String msg) {
                    ocultarProgressDialog();
                    showToast(msg);
                    Intent intent = new Intent();
                    intent.putExtra("recordatorio",recordatorio);
                    // Returning the reminder under the same "recordatorio" key lets the caller
                    // read it back; on an error or exception the dialog is hidden and the form
                    // stays open for another try.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    showToast(getString(R.string.msg_intente_mas_tarde));
                }

                @Override
                public void showRequestError(String msg) {
                    ocultarProgressDialog();
                    showToast(msg);
                }
            });
        } else {
            recordatoriosRequest.agregarRecordatorio(recordatorio, new RecordatoriosRequest.AgregarRecordatorioListener() {
                @Override
                public void agregarSuccess(int idClienteAlarma, String msg) {
                    ocultarProgressDialog();
                    showToast(msg);
                    // Storing the new id means a later save of this same object would take the
                    // edit branch.
                    recordatorio.setIdClienteAlarma(idClienteAlarma);
                    Intent intent = new Intent();
                    intent.putExtra("recordatorio",recordatorio);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    showToast(getString(R.string.msg_intente_mas_tarde));
                }

                @Override
                public void showRequestError(String msg) {
                    ocultarProgressDialog();
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Parses with the device's default locale and time zone, and returns null instead of throwing
     * when the text doesn't match.
     */
    public Date stringToDate(String string) {
        Date fechaSalida;
        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            fechaSalida = formatoDelTexto.parse(string);
        } catch (ParseException ex) {
            fechaSalida = null;
        }
        return fechaSalida;
    }

    /**
     * Overloads Activity.getString(int) for dates and uses the default time zone, matching
     * stringToDate, so a date written here parses back to the same day.
     */
    public String getString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 results carry an ItemHistorialSolicitud and 1112 results an ItemFavorito, both
        // under the "solicitud" key. Either one fills the same location fields, the city and
        // client ids, and the app id from the SDK configuration, without touching the name or
        // time.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            if (recordatorio == null)
                recordatorio = new Recordatorio();
            ItemHistorialSolicitud solicitud = data.getParcelableExtra("solicitud");
            recordatorio.setLatitud(solicitud.getLatitud());
            recordatorio.setLongitud(solicitud.getLongitud());
            recordatorio.setCallePrincipal(solicitud.getCallePrincipal());
            recordatorio.setCalleSecundaria(solicitud.getCalleSecundaria());
            recordatorio.setBarrio(solicitud.getBarrioCliente());
            recordatorio.setReferencia(solicitud.getReferenciaCliente());
            recordatorio.setIdCiudad(solicitud.getIdCiudad());
            recordatorio.setIdCliente(solicitud.getIdCliente());
            recordatorio.setIdAplicativo(KtaxiSdk.getConfiguration().getIdAplicativo());
        }
        if (requestCode == 1112 && resultCode == RESULT_OK) {
            if (recordatorio == null)
                recordatorio = new Recordatorio();
            ItemFavorito solicitud = data.getParcelableExtra("solicitud");
            recordatorio.setLatitud(solicitud.getLatitud());
            recordatorio.setLongitud(solicitud.getLongitud());
            recordatorio.setCallePrincipal(solicitud.getCallePrincipal());
            recordatorio.setCalleSecundaria(solicitud.getCalleSecundaria());
            recordatorio.setBarrio(solicitud.getBarrioCliente());
            recordatorio.setReferencia(solicitud.getReferenciaCliente());
            recordatorio.setIdCiudad(solicitud.getIdCiudad());
            recordatorio.setIdCliente(solicitud.getIdCliente());
            recordatorio.setIdAplicativo(KtaxiSdk.getConfiguration().getIdAplicativo());
        }
    }

    @OnClick({R.id.btnHistorial, R.id.btnFavorito})
    public void onViewClicked(View view) {
        // btnHistorial opens FavoritosActivity under 1112 and btnFavorito opens HistorialActivity
        // under 1111. onActivityResult chooses the item type by these codes, so changing one side
        // requires changing the other.
        switch (view.getId()) {
            case R.id.btnHistorial:
                startActivityForResult(new Intent(this, FavoritosActivity.class), 1112);
                break;
            case R.id.btnFavorito:
                startActivityForResult(new Intent(this, HistorialActivity.class), 1111);
                break;
        }
    }
}
