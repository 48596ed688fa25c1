/*
 * Byte and file helpers for audio payloads. They name recordings by timestamp, write a byte array
 * to a path and gzip one file into another. They also gunzip a byte array by staging it in a cache
 * temp file and reading it back through fileToByteArray. Failures are printed and signalled by
 * false, null or an empty array; compressGzipFile reports nothing.
 */
package com.solnevel.ktxcore.sdk.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class UtilStream {

    /**
     * The pattern yields names of the form ktaxi_year_month_day_hour_minute_second.mp3, so two
     * calls within the same second produce the same name.
     */
    public static String getNameFile() {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String date = formatter.format(new Date());
            return "ktaxi_" + date + ".mp3";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //Recive un varray de bytes y luego lo convierte en un archivo
    public boolean byteArrayToFile(byte[] byteArray, String name) {
        try {
            InputStream inputStream = new ByteArrayInputStream(byteArray);
            OutputStream output = new FileOutputStream(name);
            int data;
            // Copies one byte per iteration and flushes after each byte; name is used directly as
            // a file path.
            while ((data = inputStream.read()) != -1) {
                output.write((byte) data);
                output.flush();
            }

            inputStream.close();
            output.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Copies in 1 KB chunks. Closing gzipOS before fos is required, since that close writes the
     * gzip trailer into the still-open file stream. IOExceptions are only printed.
     */
    public void compressGzipFile(String file, String dest) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            FileOutputStream fos = new FileOutputStream(dest);
            GZIPOutputStream gzipOS = new GZIPOutputStream(fos);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                gzipOS.write(buffer, 0, len);
            }
            gzipOS.close();
            fos.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Any IOException, including input that is not gzip data, returns an empty array.
     */
    public byte[] decompressGzip(byte[] body, Context context) {
        File tempMp3 = null;
        FileOutputStream fos = null;
        try {
            tempMp3 = File.createTempFile("tempfilemp3", "mp3", context.getCacheDir());
            // The temp file is deleted when this method returns.
            tempMp3.deleteOnExit();
            fos = new FileOutputStream(tempMp3);
            GZIPInputStream is = new GZIPInputStream(new ByteArrayInputStream(body));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            fos.close();
            is.close();
            // The decompressed bytes are read back before the finally block deletes the temp file.
            // The second close of fos there has no further effect.
            return fileToByteArray(tempMp3.getAbsolutePath());
        } catch (IOException e) {
            return new byte[]{};
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (tempMp3 != null) {
                tempMp3.delete();
            }
        }
    }


    /**
     * Loads the whole file into memory in 1 KB chunks. On IOException it returns an empty array,
     * so a failure looks the same as an empty file.
     */
    public byte[] fileToByteArray(String file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            fileInputStream.close();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[]{};
    }
}
