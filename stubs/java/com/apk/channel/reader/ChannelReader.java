/*
 * Stand-in for the channel reader library (com.apk.channel.reader), which no registry serves: it
 * reads the distribution channel that the packaging step wrote into the installed APK, as an
 * empty entry named META-INF/channel_<channel>.
 */
package com.apk.channel.reader;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelReader {

    private static final String PREFIX = "META-INF/channel_";

    private ChannelReader() {
    }

    /** The channel written into this app's APK, or null when there is none or it can't be read. */
    public static String readChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().sourceDir == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
