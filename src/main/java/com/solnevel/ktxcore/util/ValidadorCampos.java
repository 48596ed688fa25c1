/*
 * Validates form input: email, password, name, phone number, a 10-digit cedula and a 13-digit RUC.
 * verificarCedula runs a mod-10 check-digit test over the ced array, which controlarCedula fills
 * just before. verificarRuc tries three 13-digit layouts in a fixed order. The first layout reuses
 * verificarCedula on its first ten digits, and the other two compare a weighted mod-11 sum with
 * one check digit. A null argument to any public check throws NullPointerException.
 */
package com.solnevel.ktxcore.util;

import java.util.regex.Pattern;

public class ValidadorCampos {

    /**
     * Holds the digits of the last number that reached the digit loop in controlarCedula.
     * verificarCedula reads it right after that fill, so each call overwrites the values from the
     * previous one.
     */
    public int[] ced = new int[10];

    /**
     * The two fixed strings are rejected before any other test. A string passes only at exactly 10
     * digits, and each digit is then stored in ced by its index.
     */
    private boolean controlarCedula(String cedula) {
        if (cedula.equals("2222222222")) return false;
        if (cedula.equals("1212121212")) return false;
        if (cedula.length() != 10) return false;
        for (int i = 0; i < cedula.length(); i++) {
            // Any character that is not a digit, such as a letter or '-', is rejected here.
            if (!Character.isDigit(cedula.charAt(i))) {
                return false;
            }
            char c = cedula.charAt(i);
            ced[i] = Character.getNumericValue(c);
        }
        return true;
    }

    /**
     * The first two digits must form a number from 1 to 24, and the third digit must be 0 to 5.
     * The number must end in "001", and its first ten digits must pass verificarCedula.
     */
    private boolean rucPersonaNatural(String ruc) {
        if (ruc.length() != 13)
            return false;
        for (int i = 0; i < ruc.length(); i++) {
            if (!Character.isDigit(ruc.charAt(i))) {
                return false;
            }
        }
        String sCodProvincia = "" + ruc.charAt(0) + ruc.charAt(1);
        String sTercerDigito = "" + ruc.charAt(2);
        int codProvincia = Integer.parseInt(sCodProvincia);
        int tercerDigito = Integer.parseInt(sTercerDigito);
        if ((codProvincia < 1 || codProvincia > 24) || (tercerDigito < 0 || tercerDigito >= 6))
            return false;
        if (!ruc.substring(ruc.length() - 3).equals("001"))
            return false;
        if (!verificarCedula(ruc.substring(0, ruc.length() - 3)))
            return false;
        return true;
    }

    /**
     * Here the third digit must be 9 and the number must end in "001". The first nine digits are
     * weighted by the coefficients, and the sum decides the digit at index 9. For example, a sum
     * of 100 leaves remainder 1, giving 10, which no single digit equals, so that number fails.
     */
    private boolean rucSociedadPrivadaYExtranjerosSinCedula(String ruc) {
        int[] coeficientes = new int[]{4, 3, 2, 7, 6, 5, 4, 3, 2};
        if (ruc.length() != 13)
            return false;
        for (int i = 0; i < ruc.length(); i++) {
            if (!Character.isDigit(ruc.charAt(i))) {
                return false;
            }
        }
        String sCodProvincia = "" + ruc.charAt(0) + ruc.charAt(1);
        String sTercerDigito = "" + ruc.charAt(2);
        int codProvincia = Integer.parseInt(sCodProvincia);
        int tercerDigito = Integer.parseInt(sTercerDigito);
        if ((codProvincia < 1 || codProvincia > 24))
            return false;
        if (tercerDigito != 9)
            return false;
        if (!ruc.substring(ruc.length() - 3).equals("001"))
            return false;
        String sDigitoVerificador = "" + ruc.charAt(9);
        int digitoVerificador = Integer.parseInt(sDigitoVerificador);
        int acumulado = 0;
        for (int i = 0; i < coeficientes.length; i++) {
            acumulado += coeficientes[i] * Integer.parseInt("" + ruc.charAt(i));
        }
        int residuo = acumulado % 11;
        int aux = residuo == 0 ? 0 : 11 - residuo;
        return digitoVerificador == aux;
    }

    /**
     * Here the third digit must be 6 and the number must end in "0001". Only the first eight
     * digits are weighted, and the check digit sits at index 8. For example, a sum of 50 leaves
     * remainder 6, so index 8 must hold 5.
     */
    private boolean rucSociedadPublica(String ruc) {
        int[] coeficientes = new int[]{3, 2, 7, 6, 5, 4, 3, 2};
        if (ruc.length() != 13)
            return false;
        for (int i = 0; i < ruc.length(); i++) {
            if (!Character.isDigit(ruc.charAt(i))) {
                return false;
            }
        }
        String sCodProvincia = "" + ruc.charAt(0) + ruc.charAt(1);
        String sTercerDigito = "" + ruc.charAt(2);
        int codProvincia = Integer.parseInt(sCodProvincia);
        int tercerDigito = Integer.parseInt(sTercerDigito);
        if ((codProvincia < 1 || codProvincia > 24))
            return false;
        if (tercerDigito != 6)
            return false;
        if (!ruc.substring(ruc.length() - 4).equals("0001"))
            return false;
        String sDigitoVerificador = "" + ruc.charAt(8);
        int digitoVerificador = Integer.parseInt(sDigitoVerificador);
        int acumulado = 0;
        for (int i = 0; i < coeficientes.length; i++) {
            acumulado += coeficientes[i] * Integer.parseInt("" + ruc.charAt(i));
        }
        int residuo = acumulado % 11;
        // As in the private variant, a remainder of 0 gives check digit 0.
        int aux = residuo == 0 ? 0 : 11 - residuo;
        return digitoVerificador == aux;
    }


    public boolean isMailValido(String mail) {
        // The top-level domain must be at least 2 letters. The list below then rejects common
        // misspellings of mail domains.
        Pattern exp = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
        if (exp.matcher(mail).matches()) {
            String[] parts = mail.split("@");
            if (parts.length != 2) return true;
            // contains() matches anywhere in the domain, so "x.gmai.net" is rejected through
            // "gmai.".
            String domain = parts[1];
            boolean valido = !domain.contains("homail");
            valido = !domain.contains(".con") && valido;
            valido = !domain.contains("hotmai.") && valido;
            valido = !domain.contains("hitmail") && valido;
            valido = !domain.contains("hormail") && valido;
            valido = !domain.contains("outloo") && valido;
            valido = !domain.contains("hotmaill") && valido;
            valido = !domain.contains("holmail") && valido;
            valido = !domain.contains("hotmsil") && valido;
            valido = !domain.contains("gmai.") && valido;
            valido = !domain.contains("gmaill.") && valido;
            // These entries must appear right at the start of the domain, just after the '@'.
            valido = !domain.startsWith("gnail.") && valido;
            valido = !domain.startsWith("gamail.") && valido;
            valido = !domain.startsWith("hotamil.") && valido;
            valido = !domain.startsWith("otmail.") && valido;
            valido = !domain.startsWith("hotmsil.") && valido;
            return valido;
        } else {
            return false;
        }

    }

    /**
     * Any string of 4 or more characters passes, with no rule on content.
     */
    public boolean isPasswordValido(String pass) {
        return pass.length() > 3;
    }

    public boolean isNameValido(String nombre) {
        if (nombre.length() < 3) {
            return false;
        }
        // Besides ASCII letters and spaces, only the listed accented vowels and ñ are accepted.
        // Digits, hyphens or apostrophes make the name fail.
        return nombre.matches("[a-zA-Z áéíóúñÁÉÍÓÚ]+");
    }

    public boolean validarNumeroTelefono(String numero) {
        if (numero.length() != 10) return false;
        // Passes only 10 digits that start with "09", for example "0991234567".
        Pattern pattern = Pattern.compile("^09[0-9]{8}$");
        return (pattern.matcher(numero).matches());
    }

    public boolean verificarCedula(String cedula) {
        int sub = 0;
        int sum = 0;
        int scp = 0;
        int scv = 0;
        boolean result = false;

        if (controlarCedula(cedula)) {

            // Luhn-like check. Digits at even indexes are doubled, with 9 taken away when the
            // result is 10 or more, and digits at odd indexes are added as they are. For example,
            // a total of 23 gives 3, which passes if the last digit is 7.
            for (int i = 0; i < 9; i++) {
                if (i % 2 == 0) {
                    if (ced[i] * 2 >= 10) {
                        scp += ced[i] * 2 - 9;
                    } else {
                        scp += ced[i] * 2;
                    }
                }
                if (i % 2 != 0) {
                    scv += ced[i] * 1;
                }
            }
            sub = scp + scv;
            sum = sub % 10;
            // The % 10 handles a total that is an exact multiple of 10. A total of 30 gives sum 0,
            // so the last digit must be 0 rather than 10.
            if ((10 - sum) % 10 == ced[9]) {
                return true;
            }
            // This second test repeats the one above for sums of 1 to 9.
            if ((10 - sum) == ced[9]) {
                return true;
            }
        }

        return result;
    }

    /**
     * The three layouts are tried in this order, and the first match returns true. Only the
     * natural-person layout goes through verificarCedula and so rewrites ced.
     */
    public boolean verificarRuc(String ruc) {
        if (rucPersonaNatural(ruc)) return true;
        if (rucSociedadPublica(ruc)) return true;
        return rucSociedadPrivadaYExtranjerosSinCedula(ruc) ? true : false;
    }


    public boolean isMotivoCorreto(String motivo) {
        // Requires 6 or more characters, counting spaces.
        return motivo.length() > 5;
    }
}
