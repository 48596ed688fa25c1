/*
 * Lists the countries from CountryCodePicker.Country.load sorted by name and narrows them as the
 * search text changes. paisesFiltrados always holds the same countries in the same order as the
 * adapter's labels, which lets a tapped row position be looked up as a country.
 */
package com.zenrenex.widgets.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrenex.widgets.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen country list with a search field. Picking a country ends the activity with
 * RESULT_OK and the country's dial code in the "codeInt" extra.
 */
public class CountryActivity extends AppCompatActivity {

    public EditText txtBuscar;
    public ListView lvPaises;
    public List<CountryCodePicker.Country> paises;
    /**
     * Rebuilt together with the adapter by filtrar; row i of the list is paisesFiltrados.get(i).
     */
    public List<CountryCodePicker.Country> paisesFiltrados = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_activity_country);
        txtBuscar = findViewById(R.id.ccp_search);
        lvPaises = findViewById(R.id.ccp_list);

        paises = CountryCodePicker.Country.sortByName(CountryCodePicker.Country.load(this));
        // Created before the first filtrar call, which clears and refills it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvPaises.setAdapter(adapter);
        // An empty search matches every country, since any string contains "".
        filtrar("");

        txtBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters again from the full list, so deleting characters widens the
                // result.
                filtrar(s.toString());
            }
        });

        lvPaises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid only while paisesFiltrados matches the adapter's rows.
                CountryCodePicker.Country pais = paisesFiltrados.get(position);
                Intent data = new Intent();
                // Sent as a number: a dial code "593" arrives as 593.
                data.putExtra("codeInt", pais.getPhoneCodeAsInt());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Keeps the countries whose name, ISO code or dial code contains the text, case ignored.
     */
    public void filtrar(String texto) {
        // Trimming, lower-casing and dropping '+' make " +593" search for "593", which matches a
        // dial code; "ec" matches the ISO code EC.
        String buscado = texto.trim().toLowerCase(Locale.ROOT).replace("+", "");
        paisesFiltrados.clear();
        adapter.clear();
        for (CountryCodePicker.Country pais : paises) {
            if (pais.name.toLowerCase(Locale.ROOT).contains(buscado)
                    || pais.nameCode.toLowerCase(Locale.ROOT).contains(buscado)
                    || pais.phoneCode.contains(buscado)) {
                paisesFiltrados.add(pais);
                adapter.add(pais.getLabel(true));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
