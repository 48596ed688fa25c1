/*
 * Form for creating or editing a saved favorite address. onCreate picks the mode from the
 * "itemFavorito" extra. With the extra, the record is reloaded by id and its fields fill the form.
 * Without it, a blank item is made and the map picker opens at once. The picker answers through
 * onActivityResult with a position, streets and a city id. Saving runs onClick, then
 * validarCampos, then copies the fields into itemFavorito, then guardarFavorito. That last step
 * edits on the server when the id is positive and adds otherwise, and it stores locally and closes
 * only on success.
 */
package com.solnevel.ktxcore.modulos.favoritos;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.peticiones.FavoritosRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda.MapaSeleccionOrigen;
import com.solnevel.ktxcore.sdk.util.SesionManager;

public class FormularioFavoritoActivity extends BaseActivity {

    public TextView tvPanelDireccion;
    public AutoCompleteTextView txtAlias;
    public TextInputLayout txtInputAlias;
    public TextInputEditText txtCallePrincipal;
    public TextInputLayout tilCallePrincipal;
    public TextInputEditText txtCalleSecundaria;
    public TextInputLayout tilCalleSecundaria;
    public TextInputEditText txtBarrio;
    public TextInputLayout tilBarrio;
    public TextInputEditText txtReferencia;
    public TextInputLayout tilReferencia;

    /**
     * onCreate replaces this in both modes, so this initial instance is never the one saved.
     */
    public ItemFavorito itemFavorito = new ItemFavorito();
    /**
     * Starts at 0,0, which validarCampos treats as no location chosen. Only the map result or an
     * edited item sets it.
     */
    public Position positionOrigen = new Position();
    /**
     * Set from the map result or the edited item and sent with the favorite. A picker result
     * without the extra resets it to 0.
     */
    public int idCiudad;

    /**
     * Guarda un favorito con los datos del mismo.
     */
    private void guardarFavorito(final ItemFavorito itemFavorito) {
        // The dialog stays up until one of the callbacks hides it, so every callback path must
        // call ocultarProgressDialog.
        mostrarProgressDiealog(getString(R.string.msg_guardando_favorito));
        FavoritosRequest favoritosRequest = new FavoritosRequest(getApplicationContext());
        // A positive id means the item came from the stored record or an earlier add, so it is
        // edited. Any other id is sent as a new favorite.
        if (itemFavorito.getIdItem() > 0) {
            /*Se edita un favorito*/
            favoritosRequest.editarFavortio(itemFavorito, new FavoritosRequest.FavoritosListener() {
                @Override
                public void envioFavoritoSuccess(String mensaje) {
                    ocultarProgressDialog();
                    showToast(mensaje);
                    // The local copy is written only after the server accepts the change, so a
                    // failed request leaves the stored record as it was.
                    itemFavorito.save();
                    finish();
                }

                @Override
                public void showRequestError(String mensaje) {
                    ocultarProgressDialog();
                    showToast(mensaje);
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    showToast(getString(R.string.msg_excepcion_guardar_favorito));
                }
            });
        } else {
            /*Se agrega un favorito*/
            favoritosRequest.agregarFavortio(itemFavorito, new FavoritosRequest.AgregarFavoritoListener() {
                @Override
                public void agregarFavoritoSuccess(int idItem, String mensaje) {
                    ocultarProgressDialog();
                    showToast(mensaje);
                    // The server-assigned id is set before save(), so the stored record passes the
                    // id > 0 check on its next edit.
                    itemFavorito.setIdItem(idItem);
                    itemFavorito.save();
                    finish();
                }

                @Override
                public void showRequestError(String mensaje) {
                    ocultarProgressDialog();
                    showToast(mensaje);
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    showToast(getString(R.string.msg_excepcion_guardar_favorito));
                }
            });
        }
    }

    /**
     * Valida los campos del formulario.
     */
    private boolean validarCampos() {
        // Fields are checked top to bottom. The first failure marks that field, focuses it and
        // returns, so only one error shows at a time.
        if (txtAlias.getText().toString().trim().equals("")) {
            txtAlias.setError(getString(R.string.msg_validacion_ingrese_alias));
            txtAlias.requestFocus();
            return false;
        }

        String callePrincipal = txtCallePrincipal.getText().toString().trim();
        if (callePrincipal.equals("")) {
            txtCallePrincipal.setError(getString(R.string.msg_validacion_ingrese_calle_principal));
            txtCallePrincipal.requestFocus();
            return false;
        } else if (callePrincipal.length() <= 3) {
            txtCallePrincipal.setError(getString(R.string.msg_validacion_calle_principal_incorrecta));
            txtCallePrincipal.requestFocus();
            return false;
        }

        String calleSecundaria = txtCalleSecundaria.getText().toString().trim();
        if (calleSecundaria.equals("")) {
            txtCalleSecundaria.setError(getString(R.string.msg_validacion_ingrese_calle_secundaria));
            txtCalleSecundaria.requestFocus();
            return false;
        } else if (calleSecundaria.length() <= 3) {
            txtCalleSecundaria.setError(getString(R.string.msg_validacion_calle_secundaria_incorrecta));
            txtCalleSecundaria.requestFocus();
            return false;
        }
        String barrio = txtBarrio.getText().toString().trim();
        if (barrio.equals("")) {
            txtBarrio.setError(getString(R.string.msg_validacion_ingrese_barrio));
            txtBarrio.requestFocus();
            return false;
        } else if (barrio.length() <= 3) {
            txtBarrio.setError(getString(R.string.msg_validacion_barrio_incorrecto));
            txtBarrio.requestFocus();
            return false;
        }
        String referencia = txtReferencia.getText().toString().trim();
        if (referencia.equals("")) {
            txtReferencia.setError(getString(R.string.msg_validacion_ingrese_referencia));
            txtReferencia.requestFocus();
            return false;
        } else if (referencia.length() <= 3) {
            txtReferencia.setError(getString(R.string.msg_validacion_referencia_incorrecta));
            txtReferencia.requestFocus();
            return false;
        }


        // Only the exact 0,0 pair counts as unset. A point with just one coordinate at 0 is
        // accepted.
        if (positionOrigen.getLt() == 0 && positionOrigen.getLg() == 0) {
            showToast(getString(R.string.msg_seleccione_ubicacion));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the map picker started from this activity. Only result code 2 is read, and
        // any other result leaves the form unchanged.
        if (requestCode == 1) {
            if (resultCode == 2) {
                Position position = (Position) data.getSerializableExtra("positionOrigen");
                String callePrincipal = data.getStringExtra("callePrincipal");
                String calleSecundaria = data.getStringExtra("calleSecundaria");
                String barrio = data.getStringExtra("barrio");
                // Overwritten even when the extra is absent, falling back to 0.
                idCiudad = data.getIntExtra("idCiudad", 0);
                // The null checks keep the earlier values for any extra the result leaves out.
                if (position != null) {
                    positionOrigen.setLt(position.getLt());
                    positionOrigen.setLg(position.getLg());
                }
                if (callePrincipal != null)
                    txtCallePrincipal.setText(callePrincipal);
                if (calleSecundaria != null)
                    txtCalleSecundaria.setText(calleSecundaria);
                if (barrio != null)
                    txtBarrio.setText(barrio);
            }
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivMapa) {
            Intent intentMapa = new Intent(FormularioFavoritoActivity.this, MapaSeleccionOrigen.class);
            // The current point is sent under "positionOrigen", the same key onActivityResult
            // reads back.
            intentMapa.putExtra("positionOrigen", positionOrigen);
            startActivityForResult(intentMapa, 1);
        } else if (id == R.id.btnGuardarFavorito) {
            // Validation runs before the connectivity check, so field errors show even when
            // offline.
            if (!validarCampos()) return;
            ocultarTeclado();
            if (!networkReceiver.isConexionEstablecida()) {
                showToast(getString(R.string.msg_sin_conexcion_internet));
                return;
            }
            // The untrimmed text is stored, although validation judged the trimmed text.
            itemFavorito.setAlias(txtAlias.getText().toString());
            itemFavorito.setCallePrincipal(txtCallePrincipal.getText().toString());
            itemFavorito.setCalleSecundaria(txtCalleSecundaria.getText().toString());
            itemFavorito.setBarrioCliente(txtBarrio.getText().toString());
            itemFavorito.setReferenciaCliente(txtReferencia.getText().toString());
            itemFavorito.setLatitud(positionOrigen.getLt());
            itemFavorito.setLongitud(positionOrigen.getLg());
            itemFavorito.setIdCiudad(idCiudad);
            // The favorite is tied to the id of the user held in the session.
            SesionManager sesionManager = new SesionManager(getApplicationContext());
            DatosCliente.Usuario user = sesionManager.getUser();
            itemFavorito.setIdCliente(user.getId());
            guardarFavorito(itemFavorito);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formulario_favorito);
        // Binding must come before the text fields below are used, since the binding is what
        // assigns them.
        ButterKnife.bind(this);
        itemFavorito = getIntent().getParcelableExtra("itemFavorito");
        if (itemFavorito != null) {
            // The extra supplies only the id. The form is filled from the record ItemFavorito.get
            // returns, so edits start from the stored copy.
            itemFavorito = ItemFavorito.get(itemFavorito.getIdItem());
            txtAlias.setText(itemFavorito.getAlias());
            txtCallePrincipal.setText(itemFavorito.getCallePrincipal());
            txtCalleSecundaria.setText(itemFavorito.getCalleSecundaria());
            txtBarrio.setText(itemFavorito.getBarrioCliente());
            txtReferencia.setText(itemFavorito.getReferenciaCliente());
            txtAlias.requestFocus();
            positionOrigen.setLt(itemFavorito.getLatitud());
            positionOrigen.setLg(itemFavorito.getLongitud());
            idCiudad = itemFavorito.getIdCiudad();
            setTitle(getString(R.string.name_activity_editar_favorito));
        } else {
            itemFavorito = new ItemFavorito();
            setTitle(getString(R.string.name_activity_crear_favorito));
            // A new favorite opens the map picker at once with request code 1. Its result fills
            // the location and the streets.
            Intent intentMapa = new Intent(FormularioFavoritoActivity.this, MapaSeleccionOrigen.class);
            intentMapa.putExtra("positionOrigen", positionOrigen);
            startActivityForResult(intentMapa, 1);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editar_favorito, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the form without saving.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_dashbutton) {
            // Passes the current item's id. For an unsaved favorite, this is whatever id the fresh
            // ItemFavorito holds.
            Intent intent = new Intent(FormularioFavoritoActivity.this, DashbuttonActivity.class);
            intent.putExtra("idFavorito", itemFavorito.getIdItem());
            startActivity(intent);
        }
        // super runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
}
