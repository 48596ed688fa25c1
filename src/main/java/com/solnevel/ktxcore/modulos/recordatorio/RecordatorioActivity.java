/*
 * Lists the signed-in user's reminders and keeps local storage and device alarms in step with the
 * server. onCreate shows the locally stored list at once. Each onResume replaces it with the
 * server list, saving and scheduling alarms for future reminders and deleting past ones on the
 * server. Tapping a row opens FormularioRecordatorioActivity prefilled, and the add button opens
 * it empty. A right swipe asks for confirmation, then deletes on the server, cancels the alarm and
 * reloads.
 */
package com.solnevel.ktxcore.modulos.recordatorio;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.data.peticiones.RecordatoriosRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.AlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordatorioActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btnActualizar)
    public Button btnActualizar;
    @BindView(R.id.llSinRegistros)
    public LinearLayout llSinRegistros;
    @BindView(R.id.fabAddRecordatorio)
    public FloatingActionButton fabAddRecordatorio;
    /**
     * Recreated by every crearAdaptadorRecordatorio call; deleteItem reads the swiped reminder
     * from whichever instance is current.
     */
    public RecordatorioAdapter recordatorioAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordatorio);
        ButterKnife.bind(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Up/down drag and right swipe are enabled. onMove reports success without reordering the
        // data, and a swipe hands the row's adapter position to deleteItem.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                deleteItem(position);
            }
        });

        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Local copy for the current session user, shown immediately so the list isn't empty while
        // onResume's server request runs.
        List<Recordatorio> recordatorios = Recordatorio.getAll(new SesionManager(getApplicationContext()).getUser().getId());
        crearAdaptadorRecordatorio(recordatorios);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start as well as on every return from another screen, so the server list
        // replaces the local one shown by onCreate.
        cargarRecordatorios();
    }

    private void cargarRecordatorios() {
        mostrarProgressDiealog(getString(R.string.msg_dialog_espere_por_favor));
        RecordatoriosRequest recordatoriosRequest = new RecordatoriosRequest(getApplicationContext());
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        // Failures leave the current adapter in place and only choose between the empty-state
        // layout and the list, by counting the locally stored reminders.
        recordatoriosRequest.obtenerRecordatorio(usuario.getId(), new RecordatoriosRequest.RecordatorioObtenerListener() {
            @Override
            public void onError(String msg) {
                ocultarProgressDialog();
                showToast(msg);
                if (Recordatorio.getAll(usuario.getId()).size() == 0) {
                    llSinRegistros.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llSinRegistros.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_intente_mas_tarde));
                if (Recordatorio.getAll(usuario.getId()).size() == 0) {
                    llSinRegistros.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llSinRegistros.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(List<Recordatorio> recordatorios) {
                ocultarProgressDialog();
                // The filtering is done on a copy so the loop can iterate over the original list
                // while past reminders are removed from what is shown.
                List<Recordatorio> visibles = new ArrayList<>(recordatorios);
                if (recordatorios.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llSinRegistros.setVisibility(View.GONE);
                    // Groups the local saves of this batch into one database transaction,
                    // committed only if the loop finishes without throwing.
                    ActiveAndroid.beginTransaction();
                    try {
                        AlarmReceiver alarmReceiver = new AlarmReceiver();
                        for (Recordatorio r : recordatorios) {
                            Date date = stringToDate(r.getSonara());
                            // A reminder whose time doesn't parse is neither saved locally nor
                            // given an alarm.
                            if (date != null) {
                                Calendar calendarAlarma = Calendar.getInstance();
                                Calendar calendarActual = Calendar.getInstance();
                                calendarActual.setTime(new Date());
                                calendarAlarma.setTime(date);
                                // Compared against the current moment. With the clock at 10:00, a
                                // reminder for 10:30 is stored and gets an alarm keyed by its
                                // idClienteAlarma, while one for 09:30 is hidden and deleted on
                                // the server.
                                if (calendarAlarma.after(calendarActual)) {
                                    r.save();
                                    alarmReceiver.setAlarm(getApplicationContext(), r.getIdClienteAlarma(), r.getSonara());
                                } else {
                                    visibles.remove(r);
                                    eliminarRecordatorio(r);
                                }
                            }
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                } else if (Recordatorio.getAll(usuario.getId()).size() == 0) {
                    llSinRegistros.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llSinRegistros.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // The adapter gets the server list without past entries; unparseable entries
                // stay.
                crearAdaptadorRecordatorio(visibles);
            }
        });
    }


    private void crearAdaptadorRecordatorio(List<Recordatorio> recordatorioList) {
        // Rows open the form with startActivity rather than for a result, so any change shows up
        // through the onResume reload.
        recordatorioAdapter = new RecordatorioAdapter(recordatorioList, new RecordatorioAdapter.RecordatorioListener() {
            @Override
            public void onClick(Recordatorio recordatorio) {
                Intent intent = new Intent(RecordatorioActivity.this, FormularioRecordatorioActivity.class);
                intent.putExtra("recordatorio", recordatorio);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(recordatorioAdapter);
    }

    private void eliminarRecordatorio(Recordatorio recordatorio) {
        RecordatoriosRequest recordatoriosRequest = new RecordatoriosRequest(getApplicationContext());
        // Used for expired reminders. On success the matching alarm is cancelled; errors and
        // exceptions are ignored without any message.
        recordatoriosRequest.eliminarRecordatorio(recordatorio, new RecordatoriosRequest.RecordatorioListener() {
            @Override
            public void editarSuccess(String msg) {
                AlarmReceiver alarmReceiver = new AlarmReceiver();
                alarmReceiver.cancelAlarm(getApplicationContext(), recordatorio.getIdClienteAlarma());
            }

            @Override
            public void onException() {

            }

            @Override
            public void showRequestError(String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates; the form's result under REQUEST_ADD_RECORDATORIO is not read here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.btnActualizar, R.id.fabAddRecordatorio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnActualizar:
                cargarRecordatorios();
                break;
            case R.id.fabAddRecordatorio:
                // Opens an empty form, which creates a new reminder on save because no extra is
                // passed.
                startActivityForResult(new Intent(this, FormularioRecordatorioActivity.class), FormularioRecordatorioActivity.REQUEST_ADD_RECORDATORIO);
                break;
        }
    }

    /**
     * Uses the same pattern the form writes, and returns null on a mismatch after printing the
     * exception to standard output.
     */
    public Date stringToDate(String string) {
        Date fechaSalida;
        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            fechaSalida = formatoDelTexto.parse(string);
        } catch (ParseException ex) {
            System.out.println("Exception " + ex);
            fechaSalida = null;
        }
        return fechaSalida;
    }

    /**
     * The swiped row is already gone from view, so each outcome other than success calls
     * notifyDataSetChanged to redraw it; success reloads the list instead.
     */
    public void deleteItem(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through Yes or No, and the row is then either
        // deleted or restored.
        builder.setMessage(getString(R.string.msg_pregunta_eliminar_recordatorio))
                .setTitle(getString(R.string.str_eliminar))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.str_si),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                mostrarProgressDiealog(getString(R.string.msg_dialog_eliminando));
                                // The reminder is looked up by position when Yes is pressed, from
                                // the adapter that is current at that moment.
                                final Recordatorio currentItem = recordatorioAdapter.getRecordatorio(position);
                                RecordatoriosRequest recordatoriosRequest = new RecordatoriosRequest(getApplicationContext());
                                recordatoriosRequest.eliminarRecordatorio(currentItem, new RecordatoriosRequest.RecordatorioListener() {
                                    @Override
                                    public void editarSuccess(String msg) {
                                        ocultarProgressDialog();
                                        showToast(msg);
                                        AlarmReceiver alarmReceiver = new AlarmReceiver();
                                        // Cancels the device alarm with the same id used when
                                        // cargarRecordatorios scheduled it, then reloads from the
                                        // server.
                                        alarmReceiver.cancelAlarm(getApplicationContext(), currentItem.getIdClienteAlarma());
                                        cargarRecordatorios();
                                    }

                                    @Override
                                    public void onException() {
                                        ocultarProgressDialog();
                                        showToast(getString(R.string.msg_intente_mas_tarde));
                                        recordatorioAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void showRequestError(String msg) {
                                        ocultarProgressDialog();
                                        showToast(msg);
                                        recordatorioAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        })
                .setNegativeButton(getString(R.string.str_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                recordatorioAdapter.notifyDataSetChanged();
                            }
                        });
        builder.show();
    }
}
