/*
 * Shows companies the user can pick for a service request and returns the pick to the caller. The
 * list comes from a RespuestaEmpresas in the intent, or from a server query built from the
 * SolicitudServicio and RespuestaServicios extras when that response is absent or yields no
 * companies. The room extra chooses which part of a response is listed, both on start and on every
 * later load. Choosing a row finishes the screen with RESULT_SELECCIONAR_EMPRESA and the company
 * in the "empresa" extra, and the menu can repeat the query.
 */
package com.solnevel.ktxcore.modulos.empresas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Empresa;
import com.solnevel.ktxcore.data.models.RespuestaEmpresas;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.otros.DetalleImagen;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.ArrayList;
import java.util.List;

public class EmpresasActivity extends BaseActivity {


    /**
     * Request and result codes a caller pairs with startActivityForResult to receive the chosen
     * company.
     */
    public static final int REQUEST_SELECCIONAR_EMPRESA = 4000;
    public static final int RESULT_SELECCIONAR_EMPRESA = 4001;

    public RecyclerView recyclerView;
    public TextView tvMensaje;
    public RespuestaServicios respuestaServicios;
    /**
     * Read from the "room" extra, 0 when absent; 0 selects the call-center companies, 1 or -1 the
     * driver companies.
     */
    public int room;
    public SolicitudServicio solicitudServicio;
    /**
     * Starts empty so size checks work before any load; replaced by each response's list and kept
     * from the previous load when the selected part of a response is null.
     */
    public List<Empresa> listaEmpresas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empresas);

        recyclerView = findViewById(R.id.my_recycler_view);
        tvMensaje = findViewById(R.id.tvMensaje);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        if (getIntent().getSerializableExtra("solicitudServicio") != null) {
            solicitudServicio = (SolicitudServicio) getIntent().getSerializableExtra("solicitudServicio");
        }

        // Supplies the city id and rC for the server query, and is read without the null check
        // applied to solicitudServicio.
        respuestaServicios = (RespuestaServicios) getIntent().getSerializableExtra("respuestaServicios");
        RespuestaEmpresas respuestaEmpresas = (RespuestaEmpresas) getIntent().getSerializableExtra("respuestaEmpresas");
        room = getIntent().getIntExtra("room", 0);

        if (respuestaEmpresas == null) {
            consultarEmpresas();
        } else {
            // Any room value other than 0, 1 or -1 leaves the list empty, which leads to the
            // server query below.
            switch (room){
                case 0:
                    RespuestaEmpresas.CallCenter cc = respuestaEmpresas.getCc();
                    if (cc != null) {
                        listaEmpresas = cc.getE();
                    }
                    break;
                case 1:
                    RespuestaEmpresas.Driver driver = respuestaEmpresas.getaPP();
                    if (driver != null) {
                        listaEmpresas = driver.getE();
                    }
                    break;
                case -1:
                    driver = respuestaEmpresas.getaPP();
                    if (driver != null) {
                        listaEmpresas = driver.getE();
                    }
            }

            // An empty list, from a missing part or a part with no companies, falls back to the
            // query; cargarEmpresas repeats the same selection from the same response.
            if (listaEmpresas.size() == 0) {
                consultarEmpresas();
            } else {
                cargarEmpresas(respuestaEmpresas);
            }

        }

    }

    /**
     * Selects the list for the current room, prepends the id-0 entry when needed and binds a new
     * adapter over that same list object; a null response rebinds whatever list is already held.
     */
    private void cargarEmpresas(RespuestaEmpresas respuestaEmpresas) {
        if (respuestaEmpresas != null) {
            switch (room) {
                case 0:
                    RespuestaEmpresas.CallCenter callCenter = respuestaEmpresas.getCc();
                    if (callCenter != null) {
                        listaEmpresas = callCenter.getE();
                    }
                    break;
                case 1:
                    RespuestaEmpresas.Driver driver = respuestaEmpresas.getaPP();
                    if (driver != null) {
                        listaEmpresas = driver.getE();
                    }
                    break;
                case -1:
                    driver = respuestaEmpresas.getaPP();
                    if (driver != null) {
                        listaEmpresas = driver.getE();
                    }
            }
        }


        // Entry with id 0 is added only to a non-empty list that does not already start with it,
        // so an empty result still shows the message instead of a lone "all" row. Adding mutates
        // the list taken from the response.
        if (listaEmpresas.size() > 0 && listaEmpresas.get(0).getId() != 0) {
            //Agregar este elemento
            Empresa nuevaEmpresa = new Empresa();
            nuevaEmpresa.setN(getString(R.string.str_title_todas_las_empresas));
            nuevaEmpresa.setId(0);
            listaEmpresas.add(0, nuevaEmpresa);
        }

        // Selecting a company returns it and closes the screen; tapping a logo opens the image
        // viewer only when ic is non-null, with the URL built as images base URL plus logo path
        // constant plus ic.
        EmpresasAdapter mAdapter = new EmpresasAdapter(listaEmpresas, getApplicationContext(), new EmpresasAdapter.EmpresasListener() {
            @Override
            public void onClickEmpresa(Empresa empresa) {
                Intent intent = new Intent();
                intent.putExtra("empresa", empresa);
                setResult(RESULT_SELECCIONAR_EMPRESA, intent);
                finish();
            }

            @Override
            public void onVerImagen(Empresa empresa) {
                if (empresa.getIc() != null) {
                    Intent intent = new Intent(EmpresasActivity.this, DetalleImagen.class);
                    intent.putExtra("imagen", new UrlManager(getApplicationContext()).load().getUrlBaseImagenes() + Constantes.urlRutaLogoEmpresa + empresa.getIc());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // The message shows only when nothing is listed, which after the id-0 step means the
        // selected list was empty.
        if (listaEmpresas.size() > 0) {
            tvMensaje.setVisibility(View.GONE);
        } else {
            tvMensaje.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Does nothing without a SolicitudServicio, so such a screen with no usable companies stays
     * empty; otherwise a progress dialog is shown, which empresasListener hides on every outcome.
     */
    private void consultarEmpresas() {

        if (solicitudServicio == null) {
            return;
        }

        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();

        ServiciosBaseRequest serviciosBaseRequest = new ServiciosBaseRequest(getApplicationContext());

        mostrarProgressDiealog(getString(R.string.msg_cargar_empresas));

        serviciosBaseRequest.obtenerEmpresas(
                solicitudServicio.getLatitud(),
                solicitudServicio.getLongitud(),
                16,
                usuario.getId(),
                solicitudServicio.getIdCaracteristicaServicio(),
                respuestaServicios.getIdC(),
                respuestaServicios.getrC(),
                solicitudServicio.getRoom(),
                empresasListener
        );

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_empresas, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_actualizar_empresas) {
            consultarEmpresas();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * en equal to 1 reloads the list, any other en shows the message in a dialog that closes the
     * screen; a null response only hides the progress dialog, and errors show as a toast.
     */
    public ServiciosBaseRequest.EmpresasListener empresasListener = new ServiciosBaseRequest.EmpresasListener() {
        @Override
        public void onResponse(RespuestaEmpresas respuestaEmpresas) {

            ocultarProgressDialog();

            if (respuestaEmpresas != null) {

                if (respuestaEmpresas.getEn() == 1) {
                    //ok
                    cargarEmpresas(respuestaEmpresas);
                } else {
                    //error
                    mostrarMensajeServicio(respuestaEmpresas.getM());
                }
            }
        }

        @Override
        public void onError(String mensaje) {
            ocultarProgressDialog();
            Toast.makeText(EmpresasActivity.this, mensaje, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onException() {
            ocultarProgressDialog();
        }
    };


    /**
     * Uses the light Material alert theme from Lollipop on; since the dialog is not cancelable,
     * Accept, which finishes the screen, is the only way out.
     */
    private void mostrarMensajeServicio(String m) {

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(EmpresasActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(EmpresasActivity.this);
        }
        builder.setTitle(getString(R.string.str_title_alerta));
        builder.setIcon(R.drawable.logo);
        builder.setMessage(m);
        builder.setPositiveButton(getString(R.string.str_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create();

        // Skipped while the activity is finishing, as its window may no longer accept a dialog.
        if (!isFinishing()){
            builder.show();
        }
    }
}
