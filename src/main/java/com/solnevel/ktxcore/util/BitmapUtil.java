/*
 * Stores bitmaps as Base64-encoded PNG text in a private SharedPreferences file and reads them
 * back. The key is a name the caller supplies. encodeTobase64 writes under nombre and decodeBase64
 * reads under img, so both calls need the same key.
 */
package com.solnevel.ktxcore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
   public Context context;

   public BitmapUtil(Context context) {
      this.context = context;
   }

   /**
    * Returns null when the key is absent or holds an empty string; otherwise it decodes the Base64
    * text to bytes and those bytes to a Bitmap.
    */
   public Bitmap decodeBase64(String img) {
      SharedPreferences pref = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
      if (pref.contains(img)) {
         String base64 = pref.getString(img, "");
         if (!base64.equals("")) {
            byte[] bits = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bits, 0, bits.length);
         } else {
            return null;
         }
      }
      return null;
   }

   public void encodeTobase64(Bitmap image, String nombre) {
      Bitmap immagex = image;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // PNG is lossless, so the quality value of 100 has no effect.
      immagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
      byte[] b = baos.toByteArray();
      String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

      SharedPreferences pref = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = pref.edit();
      editor.putString(nombre, imageEncoded);
      // apply updates the in-memory preferences at once and writes to disk in the background, so a
      // decodeBase64 right after sees the new value.
      editor.apply();
   }
}
