/*
 * Activity that lets the user pick extra service categories with quantities and returns them to
 * the caller. onCreate reads "idSa" and any preselected items from the intent, then
 * obtenerCategorias loads the categories behind a progress dialog. On success,
 * crearAdaptadorCategorias splits each price out of its name, builds the adapter, restores the
 * preselection and shows the total. Each change the adapter reports recomputes the total through
 * totalCalculate. The home button and the accept button both return the selected items and a
 * quantity summary with RESULT_OK, then finish.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ServicioCategoria;
import com.solnevel.ktxcore.data.peticiones.ServicioCategoriaRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiciosAdicionalesActicity extends BaseActivity {

    public static final int REQUEST_SELECCIONAR_SERVICIO_CATEORIA = 2008;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llSinRegistros)
    public LinearLayout llSinRegistros;
    @BindView(R.id.tv_total)
    public TextView tvTotal;
    @BindView(R.id.ll_cont_total)
    public LinearLayout llContTotal;
    public ServicioCategoriaAdapter servicioCategoriaAdapter;
    /**
     * productosSeleccionadosTemp points at the same list object as productosSeleccionados, not a
     * copy, and stays null when the incoming list is null or empty.
     */
    public ArrayList<ServicioCategoria> productosSeleccionados, productosSeleccionadosTemp;

    /**
     * Sum of quantity times price over the selected items; totalCalculate resets it to zero before
     * each sum.
     */
    public double total = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicios_adicionales_acticity);
        ButterKnife.bind(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Falls back to 0 when the caller sent no "idSa"; the value is passed unchanged to the
        // category request.
        int idSa = getIntent().getIntExtra("idSa", 0);
        // Null when the caller passed no preselected list; later uses check for that.
        productosSeleccionados = getIntent().getParcelableArrayListExtra("productosSeleccionados");

        if (productosSeleccionados != null && !productosSeleccionados.isEmpty()) {
            productosSeleccionadosTemp = productosSeleccionados;
        }
        // The adapter only exists once this request succeeds, so the home and accept handlers must
        // cope with it still being null.
        obtenerCategorias(idSa);
    }

    /**
     * Runs on every successful load, including an empty list; then nothing is selected and the
     * total reads "$ 0.00".
     */
    private void crearAdaptadorCategorias(List<ServicioCategoria> lista) {
        String text;
        for (ServicioCategoria categoria : lista) {
            // The price stands between "($" and the next ")"; a name without "($" keeps its text
            // and price. For example, "Lavado (XL) ($2.50)" becomes the name "Lavado (XL) " with a
            // price of 2.5. This rewrites the items in place.
            if (!categoria.getN().contains("($")) continue;
            // If no ")" follows "($", or the text between them is not a number, substring or
            // parseDouble throws and the items after it are left unparsed.
            text = categoria.getN().substring(0, categoria.getN().indexOf("($"));
            categoria.setPrecio(Double.parseDouble(categoria.getN().substring(categoria.getN().indexOf("($") + 2, categoria.getN().indexOf(")", categoria.getN().indexOf("($")))));
            categoria.setN(text);
        }
        // The listener gets the adapter's current list on every change, so the total shown always
        // follows the latest selection.
        servicioCategoriaAdapter = new ServicioCategoriaAdapter(lista, new ServicioCategoriaAdapter.ServicioCategotegoriaListener() {
            @Override
            public void onChange(List<ServicioCategoria> data) {
                totalCalculate(data);
            }
        });
        recyclerView.setAdapter(servicioCategoriaAdapter);

        // The selection is restored only after the adapter is built, and only when the caller sent
        // at least one item.
        if (productosSeleccionados != null && productosSeleccionados.size() > 0){
            servicioCategoriaAdapter.setElementosSeleccionados(productosSeleccionados);
        }
        // Initial total over the whole list; only items whose selection flag is set count.
        totalCalculate(lista);
    }

    private void obtenerCategorias(int idSa) {
        mostrarProgressDiealog(getString(R.string.msg_dialog_espera));
        new ServicioCategoriaRequest(getApplicationContext()).obtenerServiciosCategoria(idSa, new ServicioCategoriaRequest.ServicioCategoriaListener() {
            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_intente_mas_tarde));
            }

            @Override
            public void onMessage(String message) {
                ocultarProgressDialog();
                showToast(message);
            }

            @Override
            public void onSuccess(List<ServicioCategoria> lista) {
                ocultarProgressDialog();
                if (lista.size() > 0) {
                    llSinRegistros.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llSinRegistros.setVisibility(View.VISIBLE);
                }
                crearAdaptadorCategorias(lista);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // If categories never loaded, no result is set and the caller gets the activity's
                // default RESULT_CANCELED.
                if (servicioCategoriaAdapter != null) {
                    ArrayList<ServicioCategoria> elemtosSeleccionados = servicioCategoriaAdapter.getElemtosSeleccionados();
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("servicios", elemtosSeleccionados);
                    data.putExtra("cantidades", getCantidades(elemtosSeleccionados));
                    setResult(RESULT_OK, data);
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins "quantity name $amount" for each item with a quantity above zero, separated by "<>".
     * For example, 2 at 2.5 and 1 at 3 give amounts "5.00" and "3.00" in two entries joined by
     * "<>". The "#.00" pattern drops a leading zero, so 0.5 prints as ".50".
     */
    private String getCantidades(ArrayList<ServicioCategoria> elemtosSeleccionados) {
        DecimalFormat valuefor = new DecimalFormat("#.00");
        String cant = "";
        for (ServicioCategoria item : elemtosSeleccionados) {
            if (item.getCant() > 0) {
                cant = cant.concat(item.getCant() + " " + item.getN().trim() + " $" + valuefor.format(item.getPrecio() * item.getCant()) + "<>");
            }
        }
        // Removes the trailing "<>" left by the last entry; an empty result stays "".
        if (cant.length() > 1) {
            cant = cant.substring(0, cant.length() - 2);
        }
        return cant;
    }

    /**
     * Same result as the home button, so both exits return the selection the same way.
     */
    @OnClick(R.id.btnAceptar)
    public void onViewClicked() {
        if (servicioCategoriaAdapter != null) {
            ArrayList<ServicioCategoria> elemtosSeleccionados = servicioCategoriaAdapter.getElemtosSeleccionados();
            Intent data = new Intent();
            data.putParcelableArrayListExtra("servicios", elemtosSeleccionados);
            data.putExtra("cantidades", getCantidades(elemtosSeleccionados));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Example: selected items 2 × 2.5 and 1 × 3 give 8.0, shown as "$ 8.00". Unselected items add
     * nothing whatever their quantity.
     */
    private void totalCalculate(List<ServicioCategoria> data) {
        total = 0;
        DecimalFormat twoDecimal = new DecimalFormat("0.00");
        for (ServicioCategoria seleccionado : data) {
            if (seleccionado.getSelec()) {
                total += seleccionado.getCant() * seleccionado.getPrecio();
            }
        }
        // The total container is made visible on every call, including the first one after
        // loading.
        llContTotal.setVisibility(View.VISIBLE);
        tvTotal.setText("$ " + twoDecimal.format(total));
    }


}
