/*
 * Reads a whole file into memory and returns it as single-line Base64. It returns an empty string
 * when the file is null, is not a regular file, or cannot be read.
 */
package com.tortano.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 文件内容转 Base64（不换行），失败时返回 ""
     */
    public static String fileToBase64(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks until read returns -1. The whole content is held in memory, so
            // memory use grows with file size.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // The failure is logged and swallowed. Callers cannot tell a failed read from an empty
            // file, which also encodes to an empty string.
            Timber.e(e, "fileToBase64 failed");
            return "";
        }
    }
}
