/*
 * Computes MD5 digests of streams and files and renders bytes as lowercase hex. computeFileMd5
 * opens the file, computeStreamMd5 produces the raw 16-byte digest, and toHexString formats it.
 * Each method first asks PatchProxy, using the shared redirect field, whether to return the
 * proxy's result instead.
 */
package com.veltezo.app.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static ChangeQuickRedirect redirect;

    public static String toHexString(byte[] data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, redirect, true, 215, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else if (data == null || data.length == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                // Negative bytes are formatted as unsigned, so -1 becomes "ff"; each byte gives
                // exactly two characters, and a 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }

    public static String computeFileMd5(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, redirect, true, 216, new Class[]{File.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String str = "";
        try {
            // Any failure, such as a missing file, yields an empty string rather than an
            // exception. The file stream is closed when the DigestInputStream wrapping it is
            // closed.
            return toHexString(computeStreamMd5(new FileInputStream(file)));
        } catch (Exception e) {
            return str;
        }
    }

    public static byte[] computeStreamMd5(InputStream in) throws NoSuchAlgorithmException, IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{in}, null, redirect, true, 217, new Class[]{InputStream.class}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        DigestInputStream din = null;
        try {
            din = new DigestInputStream(in, md5);
            byte[] b = new byte[2048];
            // reading through the stream feeds the digest
            while (din.read(b) != -1) {
            }
            // Only valid after the stream has been read to its end; digest() also resets the
            // MessageDigest.
            return md5.digest();
        } finally {
            if (din != null) {
                din.close();
            }
        }
    }
}
