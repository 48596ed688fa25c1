/*
 * Lets the user change stored preferences with switches: help hints, map style, automatic trip
 * acceptance, map source and favourites on the map. onCreate reads one Preferencia from
 * SesionManager and sets the switches from it before any listener exists. It then attaches
 * listeners that change that same object and save it whole after each change. The three map-style
 * switches act as a single choice: turning one on turns the other two off.
 */
package com.solnevel.ktxcore.modulos.otros;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.zenrenex.widgets.showcaseview.ShotStateStore;

public class PreferenciaActivity extends BaseActivity {
    public static final int REQUEST_PREFERENCIA = 1088;

    public Switch swAyuda;
    public Switch swMapaNormal;
    public Switch swMapaNocturno;
    public Switch swMapaAutomatico;
    public Switch swAutoaceptado;
    public Switch swOsm;
    public Switch swFavoritosMapa;

    /**
     * Shared by all listeners; every save writes the full object, so each change also persists
     * values set by earlier ones.
     */
    public Preferencia preferencia;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferencia);
        ButterKnife.bind(this);
        preferencia = new SesionManager(getApplicationContext()).getPreferencia();
        // These setChecked calls run before any listener is attached, so loading the screen saves
        // nothing; map type 0 checks normal, 1 checks night, and any other value, for example 2,
        // checks automatic.
        switch (preferencia.getTipoMapa()) {
            case 0:
                swMapaNormal.setChecked(true);
                break;
            case 1:
                swMapaNocturno.setChecked(true);
                break;
            default:
                swMapaAutomatico.setChecked(true);
        }
        swAyuda.setChecked(preferencia.isMostrarAyuda());
        swAutoaceptado.setChecked(preferencia.isAutoAceptadoCarrera());
        // Only a source of 1 shows the switch on; 0 and 2 both show it off.
        swOsm.setChecked(preferencia.getFuenteMapa() == 1);
        swFavoritosMapa.setChecked(preferencia.getFavoritosMapa());

        swAyuda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShotStateStore shotStateStore = new ShotStateStore(getApplicationContext());
                // Turning help on clears the ShotStateStore, and turning it off stores shots 1 to
                // 4; the help flag is saved either way.
                if (isChecked)
                    shotStateStore.clearShared();
                else {
                    shotStateStore.storeShot(1);
                    shotStateStore.storeShot(2);
                    shotStateStore.storeShot(3);
                    shotStateStore.storeShot(4);
                }
                preferencia.setMostrarAyuda(isChecked);
                new SesionManager(getApplicationContext()).savePreferencia(preferencia);
            }
        });

        swMapaNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    preferencia.setTipoMapa(0);
                    new SesionManager(getApplicationContext()).savePreferencia(preferencia);
                    // Unchecking the other two fires their listeners with false, which save
                    // nothing, so the chain stops here. Turning this switch off by hand also saves
                    // nothing, so tipoMapa keeps 0.
                    swMapaNocturno.setChecked(false);
                    swMapaAutomatico.setChecked(false);
                }
            }
        });
        swMapaNocturno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    preferencia.setTipoMapa(1);
                    new SesionManager(getApplicationContext()).savePreferencia(preferencia);
                    swMapaNormal.setChecked(false);
                    swMapaAutomatico.setChecked(false);
                }
            }
        });
        swMapaAutomatico.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Automatic is saved as 2, a value that onCreate maps to this switch through
                    // its default branch.
                    preferencia.setTipoMapa(2);
                    new SesionManager(getApplicationContext()).savePreferencia(preferencia);
                    swMapaNocturno.setChecked(false);
                    swMapaNormal.setChecked(false);
                }
            }
        });
        swAutoaceptado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    preferencia.setAutoAceptadoCarrera(true);
                    new SesionManager(getApplicationContext()).savePreferencia(preferencia);
                } else {
                    preferencia.setAutoAceptadoCarrera(false);
                    new SesionManager(getApplicationContext()).savePreferencia(preferencia);
                }
            }
        });
        swOsm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // On stores source 1 and off stores 2; onCreate reads any value other than 1
                    // as off.
                    preferencia.setFuenteMapa(1);
                    new SesionManager(getApplicationContext()).savePreferencia(preferencia);
                } else {
                    preferencia.setFuenteMapa(2);
                    new SesionManager(getApplicationContext()).savePreferencia(preferencia);
                }
            }
        });
        swFavoritosMapa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferencia.setFavoritosMapa(isChecked);
                new SesionManager(getApplicationContext()).savePreferencia(preferencia);
            }
        });
    }
}
