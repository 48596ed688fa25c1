/*
 * Collects the extra data a voucher needs before use: an optional or mandatory reason, an origin
 * and a destination picked in SeleccionLugarVoucherActivity, and a dynamic set of additional
 * fields. onCreate reads the DepartamentoVoucher extra and shows only the sections its flags ask
 * for. onActivityResult stores the chosen places, and onViewClicked, which the binding class wires
 * to four views, checks the inputs in order and returns them with the voucher in the result
 * Intent. The fields listaFormulario, origen, destino and opcional carry state between these
 * calls.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import app.util.helpers.LogBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DepartamentoVoucher;
import com.solnevel.ktxcore.data.models.SaldoVoucher;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotaVoucherActivity extends BaseActivity {

    public static final int REQUEST_NOTA_VOUCHER = 2012;
    public ImageView imgRegresar;
    public TextView tvEmpresa;
    public TextView tvSucursal;
    public LinearLayout llHeader;
    public TextView tvCosto;
    public TextView tvCredito;
    public TextView tvDesde;
    public TextView tvHasta;
    public AutoCompleteTextView txtRazonVoucher;
    public Button btnAceptar;
    public LinearLayout llNota;

    /**
     * This is filled from the launching Intent in onCreate, which uses it without a null check, so
     * the extra is expected to be present.
     */
    public DepartamentoVoucher departamentoVoucher = null;
    public LinearLayout llDestino;
    public Button btnSeleccionarOrigen;
    public Button btnSeleccionarDestino;
    public TextView tvAvisoRazon;
    public RecyclerView rvFormularioVoucher;
    public LinearLayout llDatosAdicionales;
    public LinearLayoutManager linearLayoutManager;
    /**
     * The list is null when the optional data is absent or is the text null, and empty when the
     * map has no values; onViewClicked treats both cases as having no form.
     */
    public List<String> listaFormulario;
    public FormularioVoucherAdapter formularioVoucherAdapter;
    /**
     * Key/value pairs accumulate here across presses of Accept. A repeated key is overwritten, and
     * pairs stored before a later row fails validation stay in the object.
     */
    public JSONObject opcional = new JSONObject();
    /**
     * Both stay null until a place of that type comes back in onActivityResult.
     */
    public String origen, destino;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nota_voucher);
        ButterKnife.bind(this);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        departamentoVoucher = getIntent().getParcelableExtra("departamentoVoucher");

        if (departamentoVoucher.getOpcional() != null) {
            // The literal text null is handled like a missing value and hides the additional-data
            // section.
            if (departamentoVoucher.getOpcional().equals("null")) {
                llDatosAdicionales.setVisibility(View.GONE);
            } else {
                // The rows follow the iteration order of the map's values, and validarFormulario
                // indexes this same list, so row i and entry i always describe the same field.
                listaFormulario = new ArrayList<String>(departamentoVoucher.getMap().values());
                if (listaFormulario.size() > 0) {
                    llDatosAdicionales.setVisibility(View.VISIBLE);
                    formularioVoucherAdapter = new FormularioVoucherAdapter(listaFormulario, new FormularioVoucherAdapter.OnButtonClickListener() {
                        @Override
                        public void onItemClick(String str) {
                            showToast(str);
                        }
                    });
                    rvFormularioVoucher.setLayoutManager(linearLayoutManager);
                    rvFormularioVoucher.setNestedScrollingEnabled(false);
                    rvFormularioVoucher.setAdapter(formularioVoucherAdapter);
                } else {
                    llDatosAdicionales.setVisibility(View.GONE);
                }

            }
        } else {
            llDatosAdicionales.setVisibility(View.GONE);
        }

        tvEmpresa.setText(departamentoVoucher.getCompania());
        tvSucursal.setText(departamentoVoucher.getSucursal() + " / " + departamentoVoucher.getDepartamento());

        // Only the first balance is shown, as in ComponenteVoucherAdapter; when there is no
        // balance, tvDesde and tvHasta are left untouched.
        if (departamentoVoucher.getlS().size() == 0) {
            tvCredito.setText("Sin crédito disponible.");
            tvCosto.setVisibility(View.INVISIBLE);
        } else {
            tvCredito.setText("Crédito disponible.");
            tvCosto.setVisibility(View.VISIBLE);
            SaldoVoucher saldoVoucher = departamentoVoucher.getlS().get(0);
            tvDesde.setText(saldoVoucher.getDesde());
            tvHasta.setText(saldoVoucher.getHasta());
            // For example, a credit of 80 in USD shows "80.00 USD", using the default locale's
            // decimal separator.
            tvCosto.setText(String.format("%.2f", Double.valueOf(saldoVoucher.getCredito())) + " " + saldoVoucher.getMoneda());
        }

        if (departamentoVoucher.getIsNota() == DepartamentoVoucher.TIPO_NOTA_OBLIGATORIA || departamentoVoucher.getIsNota() == DepartamentoVoucher.TIPO_NOTA_OPCIONAL) {
            llNota.setVisibility(View.VISIBLE);
            if (departamentoVoucher.getIsNota() == DepartamentoVoucher.TIPO_NOTA_OPCIONAL) {
                // Only the optional case changes the prompt; the mandatory case leaves
                // tvAvisoRazon as it is, and onViewClicked enforces the reason.
                tvAvisoRazon.setText(getString(R.string.msg_razon_uso_voucher) + " (Opcional)");
            }
        } else {
            llNota.setVisibility(View.GONE);
        }

        if (departamentoVoucher.getIsOrigenDestino()) {
            llDestino.setVisibility(View.VISIBLE);
        } else {
            llDestino.setVisibility(View.GONE);
        }

        // This check runs after the credit branch. When the balance flag is 1 the cost view is
        // VISIBLE if there is credit and INVISIBLE otherwise; it is GONE when the flag is not 1.
        if (departamentoVoucher.getSaldoVisible() == 1) {
            tvCosto.setVisibility(departamentoVoucher.getlS().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            tvCosto.setVisibility(View.GONE);
        }
    }

    /**
     * Checks each form row against its required flag (part 0) and minimum length (part 3), then
     * stores the trimmed text under the key in part 5, stopping at the first row that fails. Each
     * row's view is found through the layout manager, whose findViewByPosition returns null for a
     * row that has no laid-out view; such a row is neither checked nor stored. For example, with
     * "0-1-10-3-Placa-placa" an empty entry passes, "AB" fails the minimum, and "ABC" is stored
     * under placa.
     */
    private boolean validarFormulario() {
        for (int i = 0; i < listaFormulario.size(); i++) {
            String str = listaFormulario.get(i);
            String[] vector = str.split("-");
            int requerido = Integer.parseInt(vector[0]);
            int min = Integer.parseInt(vector[3]);
            String keyJson = vector[5];
            View v = rvFormularioVoucher.getLayoutManager().findViewByPosition(i);

            if (v != null) {
                EditText et = v.findViewById(R.id.et_item_formulario);
                // A required row must be non-empty and at least min characters long; an optional
                // row may be empty, but once filled it must also reach min.
                if (requerido == 1) {
                    if (et.getText().toString().trim().isEmpty()) {
                        et.setError("Ingrese el valor requerido.");
                        return false;
                    } else if (et.getText().toString().trim().length() < min) {
                        et.setError("Mínimo de caracteres " + min);
                        return false;
                    }
                } else {
                    if (!et.getText().toString().trim().isEmpty()) {
                        if (et.getText().toString().trim().length() < min) {
                            et.setError("Mínimo de caracteres " + min);
                            return false;
                        }
                    }
                }
                try {
                    opcional.put(keyJson, et.getText().toString().trim());
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
        }
        return true;

    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SeleccionLugarVoucherActivity.REQUEST_LUGAR_VOUCHER) {
            if (resultCode == RESULT_OK) {
                // A missing tipo extra counts as 1, the origin. Only 1 and 2 change anything here,
                // and any other value is ignored.
                if (data.getIntExtra("tipo", 1) == 1) {
                    origen = data.getStringExtra("lugar");
                    btnSeleccionarOrigen.setText(origen);
                    btnSeleccionarOrigen.setBackground(getResources().getDrawable(R.drawable.btn_ingresar));
                }
                if (data.getIntExtra("tipo", 1) == 2) {
                    destino = data.getStringExtra("lugar");
                    btnSeleccionarDestino.setText(destino);
                    btnSeleccionarDestino.setBackground(getResources().getDrawable(R.drawable.btn_ingresar));
                }
            }
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.imgRegresar) {
            finish();
        } else if (id == R.id.btnAceptar) {
            // The reason is read even when the note section is hidden, and it is returned whenever
            // it is not empty.
            String razon = LogBuilder.trimmedText(txtRazonVoucher);

            // The checks run in a fixed order: mandatory reason, then origin, then destination,
            // then the form. The first failure shows a toast and keeps the screen open.
            if (departamentoVoucher != null) {
                if (departamentoVoucher.getIsNota() == DepartamentoVoucher.TIPO_NOTA_OBLIGATORIA) {
                    if (razon.isEmpty()) {
                        showToast(getString(R.string.msg_ingrese_razon_voucher));
                        return;
                    }
                }

                if (departamentoVoucher.getIsOrigenDestino()) {
                    if (origen == null) {
                        showToast(getString(R.string.msg_ingrese_origen_voucher));
                        return;
                    }
                    if (destino == null) {
                        showToast(getString(R.string.msg_ingrese_destino_voucher));
                        return;
                    }
                }
                if (listaFormulario != null) {
                    if (listaFormulario.size() > 0) {
                        if (!validarFormulario()) {
                            showToast("Revise los datos adicionales.");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                if (!razon.isEmpty()) {
                    intent.putExtra("nota", razon);
                }
                // Places are added only as a pair.
                if (origen != null && destino != null) {
                    intent.putExtra("origen", origen);
                    intent.putExtra("destino", destino);
                }
                if (listaFormulario != null) {
                    if (listaFormulario.size() > 0) {
                        // The JSON holds everything validarFormulario has stored so far, including
                        // values from earlier presses.
                        intent.putExtra("opcional", opcional.toString());
                    }
                }
                // The voucher is returned every time, whatever other extras are present.
                intent.putExtra("departamentoVoucher", departamentoVoucher);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.btnSeleccionarOrigen) {
            // SeleccionLugarVoucherActivity sends the tipo extra back unchanged, and
            // onActivityResult uses it to decide which button to update.
            Intent intent = new Intent(this, SeleccionLugarVoucherActivity.class);
            intent.putExtra("idCompania", departamentoVoucher.getIdCompania());
            intent.putExtra("tipo", 1);
            startActivityForResult(intent, SeleccionLugarVoucherActivity.REQUEST_LUGAR_VOUCHER);
        } else if (id == R.id.btnSeleccionarDestino) {
            Intent intent = new Intent(this, SeleccionLugarVoucherActivity.class);
            intent.putExtra("idCompania", departamentoVoucher.getIdCompania());
            intent.putExtra("tipo", 2);
            startActivityForResult(intent, SeleccionLugarVoucherActivity.REQUEST_LUGAR_VOUCHER);
        }
    }
}
