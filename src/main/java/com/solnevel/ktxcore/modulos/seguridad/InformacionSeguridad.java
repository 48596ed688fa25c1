/*
 * Shows a static security-information screen in full screen with a translucent status bar,
 * applying the window flags after the base activity's setup and before its layout is set.
 */
package com.solnevel.ktxcore.modulos.seguridad;

import android.os.Bundle;
import android.view.WindowManager;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

public class InformacionSeguridad extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A translucent status bar lets the layout draw into the status bar area instead of below
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_informacion_seguridad);
    }

}
