/*
 * Screen that loads the tariff table for one city and lists it by origin. onCreate binds the
 * views, reads idCiudad from the launching intent and requests the tariffs for the session user
 * and that city. A progress dialog stays up until one of the three request callbacks hides it. A
 * reply whose getEn() is 1 fills the list; any other reply or failure shows a toast.
 */
package com.solnevel.ktxcore.modulos.tarifario;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Destino;
import com.solnevel.ktxcore.data.models.ResponseTarifario;
import com.solnevel.ktxcore.data.peticiones.TarifarioRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

public class TarifarioActivity extends BaseActivity
{
    /**
     * Bound from R.id.list by ButterKnife.bind in onCreate and null until then.
     */
    public ListView list;
    public AdapterTarifarioOrigen adapterTarifarioOrigen;
    public int idCiudad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarifario);
        ButterKnife.bind(this);
        // The launching intent must carry extras; if the "idCiudad" key is missing, getInt returns
        // 0.
        idCiudad = getIntent().getExtras().getInt("idCiudad");
        obtenerTarifas();
    }

    public void obtenerTarifas()
    {
        mostrarProgressDiealog(getString(R.string.msg_cargando_tarifario));
        // The request goes out with the session user's id, so SesionManager's getUser() must
        // return a user at this point.
        new TarifarioRequest(getApplicationContext(), new TarifarioRequest.TarifarioListener()
        {
            @Override
            public void respuestaTarifario(ResponseTarifario responseTarifario)
            {
                ocultarProgressDialog();
                // A value of 1 builds the adapter from the reply's origin list; any other value
                // shows the reply's own message.
                if (responseTarifario.getEn() == 1)
                {
                    adapterTarifarioOrigen = new AdapterTarifarioOrigen(getApplicationContext(), responseTarifario.getlO(), new AdapterTarifarioOrigen.OnItemClicklistener()
                    {
                        @Override
                        public void onClic(Destino destino)
                        {
                        }
                    });
                    list.setAdapter(adapterTarifarioOrigen);
                }
                else
                    showToast(responseTarifario.getM());
            }

            @Override
            public void onException()
            {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_intente_mas_tarde));
            }

            @Override
            public void error(String error)
            {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_intente_mas_tarde));
            }
        }).tarifario(new SesionManager(getApplicationContext()).getUser().getId(), idCiudad);
    }
}
