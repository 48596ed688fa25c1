/*
 * Shows the introduction slides and, when they are finished, records that the intro was seen. It
 * then opens the main screen if a stored user with a non-zero id exists, or the start screen
 * otherwise. Each slide is a Slide fragment built from a layout, and the second one is added only
 * when the stored Preferencia asks for it. The skip button is hidden, so onDonePressed is the only
 * exit this class handles.
 */
package com.solnevel.ktxcore.modulos.intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.cuenta.registro.InicioActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.zenrenex.widgets.slider.AppIntro;

public class IntroduccionActivity extends AppIntro {

    /**
     * A missing user or a user id of 0 both count as not logged in.
     */
    private boolean isLogin() {
        SesionManager sesion = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesion.getUser();
        if (usuario == null) {
            return false;
        } else {
            return sesion.getUser().getId() != 0;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Preferencia preferencia = new SesionManager(getApplicationContext()).getPreferencia();

        addSlide(Slide.newInstance(R.layout.layout_intro1)); // 1

        if (preferencia.isMostrarPreferenciaCompraIntro()) {
            addSlide(Slide.newInstance(R.layout.layout_intro2)); // 2
        }


        addSlide(Slide.newInstance(R.layout.layout_intro3)); // 3
        addSlide(Slide.newInstance(R.layout.layout_intro4)); // 4

        setSeparatorColor(Color.parseColor("#ffffff"));
        showSkipButton(false);
        setProgressButtonEnabled(true);

        setVibrate(true);
        setVibrateIntensity(30);

        setIndicatorColor(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorAccent));

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // The flag goes into a separate preferences file under "slider". apply() writes to disk
        // asynchronously, so the next screen may start before the write finishes.
        SharedPreferences preferencias = getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putBoolean("slider", true);
        editor.apply();
        if (isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, InicioActivity.class);
            startActivity(intent);
        }
        // Finishing removes the intro from the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
