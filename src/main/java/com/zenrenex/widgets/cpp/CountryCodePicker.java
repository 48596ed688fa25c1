package com.zenrenex.widgets.cpp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenex.widgets.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Country and phone-code selector. It shows the selected country's ISO code (and "+code" when
 * setShowPhoneCode is on); a tap opens a list of the countries in res/raw/widgets_countries, the
 * preferred ones first. The default country is the fallback for any code that is not in the list.
 */
public class CountryCodePicker extends RelativeLayout {

    /**
     * Language of the country names. The data file carries the Spanish names.
     */
    public enum Language {
        SPANISH
    }

    /**
     * Order of the sources tried by setAutoDetectedCountry: S = SIM, L = locale, N = network.
     */
    public enum AutoDetectionPref {
        SIM_LOCALE_NETWORK("SLN");

        public final String order;

        AutoDetectionPref(String order) {
            this.order = order;
        }
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    public List<Country> countries;
    public List<Country> preferredCountries = new ArrayList<>();
    public Country selectedCountry;
    public Country defaultCountry;
    public Language language = Language.SPANISH;
    public AutoDetectionPref autoDetectionPref = AutoDetectionPref.SIM_LOCALE_NETWORK;
    public boolean showPhoneCode = true;
    public boolean dialogShowPhoneCode = true;

    public LinearLayout llHolder;
    public TextView tvSelected;
    public OnClickListener customClickListener;
    public OnCountryChangeListener onCountryChangeListener;

    /**
     * Default action of a tap on the holder: the caller's override if any, else the country list.
     */
    public OnClickListener holderClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (customClickListener != null) {
                customClickListener.onClick(v);
            } else {
                showCountryDialog();
            }
        }
    };

    public CountryCodePicker(Context context) {
        super(context);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.widgets_country_code_picker, this);
        llHolder = findViewById(R.id.ccp_holder);
        tvSelected = findViewById(R.id.ccp_text);
        llHolder.setOnClickListener(holderClickListener);

        countries = Country.load(getContext());
        // Until the caller names one, the first country of the data file is the default.
        defaultCountry = countries.get(0);
        selectedCountry = defaultCountry;
        refreshText();
    }

    //region Métodos públicos
    public void changeDefaultLanguage(Language language) {
        this.language = language;
        refreshText();
    }

    /**
     * An unknown or empty code leaves the previous default in place.
     */
    public void setDefaultCountryUsingNameCode(String nameCode) {
        Country country = Country.find(countries, nameCode);
        if (country != null) {
            defaultCountry = country;
        }
    }

    public String getDefaultCountryNameCode() {
        return defaultCountry.nameCode;
    }

    /**
     * An unknown code selects the default country.
     */
    public void setCountryForNameCode(String nameCode) {
        setSelectedCountry(Country.find(countries, nameCode));
    }

    /**
     * Several countries can share a code (+1): the selected one is kept if it has the code, then
     * the default, then the preferred ones, then the first with that code in the data file. An
     * unknown code selects the default country.
     */
    public void setCountryForPhoneCode(int phoneCode) {
        Country country = null;
        List<Country> candidatos = new ArrayList<>();
        candidatos.add(selectedCountry);
        candidatos.add(defaultCountry);
        candidatos.addAll(preferredCountries);
        candidatos.addAll(countries);
        for (Country candidato : candidatos) {
            if (candidato != null && candidato.getPhoneCodeAsInt() == phoneCode) {
                country = candidato;
                break;
            }
        }
        setSelectedCountry(country);
    }

    /**
     * Selects the country whose dial code starts the number, e.g. "+593987654321" gives Ecuador;
     * the longest listed code wins. A number that starts with no listed code leaves the selection.
     */
    public void setFullNumber(String fullNumber) {
        if (fullNumber == null) return;
        String digitos = fullNumber.replaceAll("[^0-9]", "");
        for (int largo = Math.min(3, digitos.length()); largo >= 1; largo--) {
            String codigo = digitos.substring(0, largo);
            for (Country country : countries) {
                if (country.phoneCode.equals(codigo)) {
                    setCountryForPhoneCode(Integer.parseInt(codigo));
                    return;
                }
            }
        }
    }

    /**
     * Comma-separated ISO codes, e.g. "EC,CO,PE"; they head the country list in that order.
     */
    public void setCountryPreference(String countryPreference) {
        preferredCountries.clear();
        if (countryPreference == null) return;
        for (String nameCode : countryPreference.split(",")) {
            Country country = Country.find(countries, nameCode);
            if (country != null && !preferredCountries.contains(country)) {
                preferredCountries.add(country);
            }
        }
    }

    /**
     * Selects the country of the first source (in the order of the detection preference) that
     * names a listed country. When none does, the default country is selected if
     * loadDefaultWhenFails, otherwise the selection stays.
     */
    public void setAutoDetectedCountry(boolean loadDefaultWhenFails) {
        Country country = detectCountry();
        if (country != null) {
            setSelectedCountry(country);
        } else if (loadDefaultWhenFails) {
            setSelectedCountry(defaultCountry);
        }
    }

    public void setCountryAutoDetectionPref(AutoDetectionPref autoDetectionPref) {
        this.autoDetectionPref = autoDetectionPref;
    }

    public void setShowPhoneCode(boolean showPhoneCode) {
        this.showPhoneCode = showPhoneCode;
        refreshText();
    }

    public void setCcpDialogShowPhoneCode(boolean dialogShowPhoneCode) {
        this.dialogShowPhoneCode = dialogShowPhoneCode;
    }

    /**
     * When not clickable the holder lets taps through, so a listener set on the picker itself
     * receives them.
     */
    public void setCcpClickable(boolean clickable) {
        if (clickable) {
            llHolder.setOnClickListener(holderClickListener);
        } else {
            llHolder.setOnClickListener(null);
            llHolder.setClickable(false);
        }
    }

    /**
     * Replaces the list dialog: a tap on the holder runs this listener instead.
     */
    public void overrideClickListener(OnClickListener clickListener) {
        this.customClickListener = clickListener;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    public String getSelectedCountryCode() {
        return selectedCountry.phoneCode;
    }

    public int getSelectedCountryCodeAsInt() {
        return selectedCountry.getPhoneCodeAsInt();
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCountry.phoneCode;
    }

    public String getSelectedCountryName() {
        return selectedCountry.name;
    }

    public String getSelectedCountryNameCode() {
        return selectedCountry.nameCode;
    }
    //endregion

    /**
     * A null country selects the default one. The listener hears of every selection, whether it
     * comes from the list or from the code.
     */
    public void setSelectedCountry(Country country) {
        if (country == null) {
            country = defaultCountry;
        }
        selectedCountry = country;
        refreshText();
        if (onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected();
        }
    }

    public void refreshText() {
        if (showPhoneCode) {
            tvSelected.setText(selectedCountry.nameCode + " +" + selectedCountry.phoneCode);
        } else {
            tvSelected.setText(selectedCountry.nameCode);
        }
    }

    public Country detectCountry() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        for (char fuente : autoDetectionPref.order.toCharArray()) {
            String nameCode = null;
            switch (fuente) {
                case 'S':
                    if (telephonyManager != null) nameCode = telephonyManager.getSimCountryIso();
                    break;
                case 'N':
                    if (telephonyManager != null) nameCode = telephonyManager.getNetworkCountryIso();
                    break;
                case 'L':
                    nameCode = getResources().getConfiguration().locale.getCountry();
                    break;
            }
            Country country = Country.find(countries, nameCode);
            if (country != null) {
                return country;
            }
        }
        return null;
    }

    /**
     * Preferred countries first, in their order, then the rest by name.
     */
    public List<Country> getListedCountries() {
        List<Country> lista = new ArrayList<>(preferredCountries);
        for (Country country : Country.sortByName(countries)) {
            if (!lista.contains(country)) {
                lista.add(country);
            }
        }
        return lista;
    }

    public void showCountryDialog() {
        final List<Country> lista = getListedCountries();
        String[] items = new String[lista.size()];
        for (int i = 0; i < lista.size(); i++) {
            items[i] = lista.get(i).getLabel(dialogShowPhoneCode);
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.widgets_ccp_titulo)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedCountry(lista.get(which));
                    }
                })
                .show();
    }

    /**
     * One line of res/raw/widgets_countries: ISO code, dial code, name.
     */
    public static class Country {
        public String nameCode;
        public String phoneCode;
        public String name;

        public Country(String nameCode, String phoneCode, String name) {
            this.nameCode = nameCode;
            this.phoneCode = phoneCode;
            this.name = name;
        }

        public int getPhoneCodeAsInt() {
            return Integer.parseInt(phoneCode);
        }

        public String getLabel(boolean withPhoneCode) {
            return withPhoneCode ? name + " (+" + phoneCode + ")" : name;
        }

        /**
         * Lines starting with '#' and blank lines are skipped; the file order is kept.
         */
        public static List<Country> load(Context context) {
            List<Country> lista = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.widgets_countries), StandardCharsets.UTF_8))) {
                String linea;
                while ((linea = reader.readLine()) != null) {
                    linea = linea.trim();
                    if (linea.isEmpty() || linea.startsWith("#")) continue;
                    String[] campos = linea.split(",");
                    lista.add(new Country(campos[0].trim().toUpperCase(Locale.ROOT), campos[1].trim(), campos[2].trim()));
                }
            } catch (IOException e) {
                throw new IllegalStateException("widgets_countries could not be read", e);
            }
            return lista;
        }

        public static Country find(List<Country> lista, String nameCode) {
            if (nameCode == null) return null;
            for (Country country : lista) {
                if (country.nameCode.equalsIgnoreCase(nameCode.trim())) {
                    return country;
                }
            }
            return null;
        }

        public static List<Country> sortByName(List<Country> lista) {
            List<Country> ordenada = new ArrayList<>(lista);
            final Collator collator = Collator.getInstance(new Locale("es"));
            Collections.sort(ordenada, new Comparator<Country>() {
                @Override
                public int compare(Country a, Country b) {
                    return collator.compare(a.name, b.name);
                }
            });
            return ordenada;
        }
    }
}
