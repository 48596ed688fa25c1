/*
 * Only sets the activity_taximetro_proximamente layout on top of BaseActivity's onCreate; it holds
 * no state or logic of its own.
 */
package com.solnevel.ktxcore.modulos.taximetro;

import android.os.Bundle;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

public class TaximetroProximamenteActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taximetro_proximamente);
    }
}
