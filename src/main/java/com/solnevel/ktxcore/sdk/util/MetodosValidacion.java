/*
 * Static helpers for hashing strings to lowercase hex and for parsing a phone-list string. MD5
 * encodes its input with the platform default charset, while SHA256 uses UTF-8, so non-ASCII input
 * is hashed from different bytes. MD5 builds hex through CONSTS_HEX, and SHA256 goes through
 * bytesToHex; both produce two characters per digest byte. definirTipoTelefono splits
 * "code,number;" entries and labels each number by its one-character code.
 */
package com.solnevel.ktxcore.sdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class MetodosValidacion {

    /**
     * Maps a nibble value 0 to 15 to its lowercase hex digit.
     */
    public static final char[] CONSTS_HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String MD5(String msg) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(msg.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                // Masking before shifting keeps the index in range 0 to 15 despite signed bytes;
                // for example, byte 0xAB becomes 0xA0 >> 4 = 10, giving 'a', and the next line
                // gives 0x0B, giving 'b'.
                hexString.append(CONSTS_HEX[(aMessageDigest & 0xF0) >> 4]);
                hexString.append(CONSTS_HEX[aMessageDigest & 0x0F]);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // Returns null instead of throwing when the MD5 algorithm is unavailable.
            return null;
        }
    }

    public static String SHA256(String key) {
        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");


        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] hash = sha256.digest(key.getBytes(Charset.forName("UTF-8")));
        // SHA-256 gives 32 bytes, so the result is 64 hex characters.
        return bytesToHex(hash); // make it printable

    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255; a value under 16 such as 0x0A
            // yields "a", which the next step pads to "0a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                // could use a for loop, but we're only dealing with a single byte
                result.append('0');
            }
            result.append(hex);
        }
        return result.toString();
    }


    /**
     * Returns an empty list for null input. Only segments ending in ';' are kept, so any text
     * after the last ';' is dropped.
     */
    public static List<String> definirTipoTelefono(String cadena) {
        String telefonos_defino = "";
        List<String> telefonos = new ArrayList<>();
        List<String> ayuda = new ArrayList<>();
        String lista = "";
        if (cadena != null) {
            int tamañoCadena = cadena.length();
            for (int y = 0; y < tamañoCadena; y++) {
                if (cadena.charAt(y) == ';') {
                    ayuda.add(lista);
                    lista = "";

                } else {
                    lista = lista + cadena.charAt(y);
                }
            }
            for (int i = 0; i < ayuda.size(); i++) {
                // Rejoins the kept segments, each prefixed by ';'; for example, "1,555;3,777;"
                // becomes ";1,555;3,777".
                telefonos_defino = telefonos_defino + ";" + ayuda.get(i);
            }
            int largoCadena = telefonos_defino.length();
            String numeros = "";
            // Starts at 1 so the character before each comma can be read; index 0 is always the
            // ';' prefix.
            for (int i = 1; i < largoCadena; i++) {
                if (String.valueOf(telefonos_defino.charAt(i)).equals(",")) {
                    // Only the single character before the comma is the code, so "12,555" is read
                    // as code 2; codes other than 1, 2 and 3 add nothing.
                    switch (String.valueOf(telefonos_defino.charAt(i - 1))) {
                        case "1":
                            for (int x = (i + 1); x < largoCadena; x++) {
                                if (!String.valueOf(telefonos_defino.charAt(x)).equals(";")) {
                                    numeros = numeros + String.valueOf(telefonos_defino.charAt(x));
                                }
                                if (String.valueOf(telefonos_defino.charAt(x)).equals(";")) {
                                    // Pushing x to the end stops the copy at the first ';' after
                                    // the comma, so the example yields "555" for code 1 and "777"
                                    // for code 3.
                                    x = telefonos_defino.length();
                                }
                            }
                            telefonos.add("Claro: " + numeros);
                            numeros = "";
                            break;
                        case "2":
                            for (int x = (i + 1); x < largoCadena; x++) {
                                if (!String.valueOf(telefonos_defino.charAt(x)).equals(";")) {
                                    numeros = numeros + String.valueOf(telefonos_defino.charAt(x));
                                }
                                if (String.valueOf(telefonos_defino.charAt(x)).equals(";")) {
                                    x = telefonos_defino.length();
                                }
                            }
                            telefonos.add("Movistar: " + numeros);
                            numeros = "";
                            break;
                        case "3":
                            for (int x = (i + 1); x < largoCadena; x++) {
                                if (!String.valueOf(telefonos_defino.charAt(x)).equals(";")) {
                                    numeros = numeros + String.valueOf(telefonos_defino.charAt(x));
                                }
                                if (String.valueOf(telefonos_defino.charAt(x)).equals(";")) {
                                    x = telefonos_defino.length();
                                }
                            }
                            telefonos.add("Fijo: " + numeros);
                            numeros = "";
                            break;
                    }
                }
            }
        }

        return telefonos;
    }
}
