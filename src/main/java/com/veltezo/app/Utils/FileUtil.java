/*
 * Handles app-private file storage and archives: it saves and loads Base64-encoded, timestamped
 * JSON records, deletes files and directory trees, copies an asset into a directory, reads a whole
 * file as UTF-8 text, and extracts zip archives either whole or from one sub folder. Each public
 * method first calls PatchProxy.proxy with the shared redirect field. When that reports
 * isSupported, the method skips its own body and returns the proxy's result where a value is
 * expected. The three record methods all use externalFilesDir/folderName/fileName.txt, and the two
 * writers create the folder through createDirectory. The extractors call deleteRecursively to
 * clear existing directories before recreating them.
 */
package com.veltezo.app.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import okio.BufferedSource;
import okio.Okio;

public class FileUtil {
    /**
     * Shared by every proxy check in this class; each method passes it to PatchProxy.proxy
     * together with its own index and signature.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Computed once, during class initialization, so AppConfigLib.getContext() must already return
     * a usable context before FileUtil is first touched.
     */
    private static final String externalFilesPath = resolveExternalFilesPath();

    private static String resolveExternalFilesPath() {
        Context context = AppConfigLib.getContext();
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used in that case.
        File dir = context.getExternalFilesDir("");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static final String splashCachePath = externalFilesPath + "/.Tuniushanglv/.TuniushanglvPic/splash";

    /**
     * Returns null when the context is null, the folder cannot be made, the record file is
     * missing, or reading or decoding fails. A record whose decoded text is 14 characters or
     * shorter comes back as an empty FileRecord rather than null.
     */
    public static FileRecord loadFromDisk(String folderName, String fileName, Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{folderName, fileName, context}, null, redirect, true, 200, new Class[]{String.class, String.class, Context.class}, FileRecord.class);
        if (patchProxyResult.isSupported) {
            return (FileRecord) patchProxyResult.result;
        }
        if (context != null) {
            String folderPath = context.getExternalFilesDir(null) + "/" + folderName;
            // Reading also creates the folder if it is absent, so a lookup can leave an empty
            // directory behind.
            if (createDirectory(folderPath)) {
                String filePath = (folderPath + "/" + fileName) + ".txt";
                File dataFile = new File(filePath);
                if (dataFile.exists()) {
                    FileInputStream fis = null;
                    ByteArrayOutputStream bos = null;
                    String content;
                    try {
                        fis = new FileInputStream(filePath);
                        bos = new ByteArrayOutputStream();
                        byte[] b = new byte[1024];
                        int n = -1;
                        while ((n = fis.read(b)) != -1) {
                            bos.write(b, 0, n);
                        }
                        b = bos.toByteArray();
                        // Reverses writeFileToDisk: the whole file is Base64-decoded and then
                        // turned into text with the default charset. Malformed Base64 raises
                        // IllegalArgumentException, which is caught below and leads to null.
                        content = new String(Base64.decode(b, Base64.DEFAULT), Charset.defaultCharset());
                        LogUtils.debug("FileUtil", "get file from disk folderName = {} fileName = {}", folderName, fileName);
                        FileRecord fileRecord = new FileRecord();
                        // stored as "<13-digit timestamp>,<json>"
                        if (content != null && content.length() > 14) {
                            // Splits by position, not by searching for the comma. For example,
                            // "1234567890123,{}" (16 characters) gives the timestamp
                            // "1234567890123" from characters 0 to 12, skips the comma at index
                            // 13, and gives "{}" as the JSON.
                            fileRecord.setTimestamp(content.substring(0, 13));
                            fileRecord.setJsonString(content.substring(14));
                        }
                        return fileRecord;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on the success path too, after the record is built, so both streams
                        // are closed before the caller gets it.
                        try {
                            if (fis != null)
                                fis.close();
                            if (bos != null)
                                bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores one record as Base64 of "timestamp,json", in the layout loadFromDisk expects. All
     * failures are silent, so the caller cannot tell whether the write happened.
     */
    public static void writeFileToDisk(Context context, String folderName, String fileName, long timestamp, String jsonString) {
        if (!PatchProxy.proxy(new Object[]{context, folderName, fileName, new Long(timestamp), jsonString}, null, redirect, true, 201, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            LogUtils.debug("FileUtil", "write file to disk folderName = {} fileName = {}", folderName, fileName);
            if (context != null) {
                String folderPath = context.getExternalFilesDir(null) + "/" + folderName;
                if (createDirectory(folderPath)) {
                    String filePath = (folderPath + "/" + fileName) + ".txt";
                    File dataFile = new File(filePath);
                    // A failure here is ignored because the FileOutputStream below creates the
                    // file on its own if it is still missing.
                    if (!dataFile.exists()) {
                        try {
                            dataFile.createNewFile();
                        } catch (IOException e) {
                        }
                    }

                    // For example, timestamp 1234567890123 with {"a":1} becomes
                    // "1234567890123,{"a":1}" before encoding; loadFromDisk can split it correctly
                    // only when the timestamp has 13 digits.
                    byte[] b = (timestamp + "," + jsonString).getBytes(Charset.defaultCharset());
                    String content = Base64.encodeToString(b, Base64.DEFAULT);
                    FileOutputStream output = null;
                    try {
                        LogUtils.debug("FileUtil", "save file to {} jsonString = {}", filePath, jsonString);
                        // Opening without append truncates the file, so each write replaces the
                        // previous record completely.
                        output = new FileOutputStream(filePath);
                        output.write(content.getBytes(Charset.defaultCharset()));
                        output.close();
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    public static void deleteFile(Context context, String folderName, String fileName) {
        if (!PatchProxy.proxy(new Object[]{context, folderName, fileName}, null, redirect, true, 202, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            // The same folder loadFromDisk and writeFileToDisk use. When the folder path is a plain
            // file, that file itself is deleted.
            File file = new File(context.getExternalFilesDir(null) + "/" + folderName);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    // Only the one record file is removed; the folder stays even if this leaves it
                    // empty.
                    File recordFile = new File(file + "/" + fileName + ".txt");
                    try {
                        recordFile.delete();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Treats any existing path as success, even a plain file. Otherwise it returns the result of
     * mkdirs, which also creates missing parent directories.
     */
    public static boolean createDirectory(String folderPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{folderPath}, null, redirect, true, 203, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            File folder = new File(folderPath);
            // When the path does not exist, isDirectory is also false, so this branch runs exactly
            // when nothing is there yet.
            if (!folder.exists() && !folder.isDirectory()) {
                return folder.mkdirs();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works depth first: every child is removed before its directory, because File.delete succeeds
     * only on an empty directory. A missing path is ignored.
     */
    public static void deleteRecursively(File path) {
        if (!PatchProxy.proxy(new Object[]{path}, null, redirect, true, 206, new Class[]{File.class}, Void.TYPE).isSupported && path.exists()) {
            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                // listFiles returns null on an I/O error; both that case and an empty directory
                // fall through to deleting the directory directly.
                File[] files = path.listFiles();
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                    path.delete();
                } else {
                    path.delete();
                }
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent copies into the same target cannot interleave.
     * Errors are logged, never thrown.
     */
    public static synchronized void copyFileFromAssets(Context context, String sourcePath, String targetPath) {
        if (!PatchProxy.proxy(new Object[]{context, sourcePath, targetPath}, null, redirect, true, 207, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported && context != null) {
            InputStream in = null;
            OutputStream out = null;
            LogUtils.info("FileUtil", "start to copyFileFromAssets, from:{}, to:{}", sourcePath, targetPath);
            File targetFile = new File(targetPath);
            // targetPath is always used as a directory. A plain file already at that path is
            // deleted and replaced by a directory of the same name.
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            } else if (targetFile.isFile()) {
                targetFile.delete();
                targetFile.mkdirs();
            }
            // The copy keeps the asset's own name, so asset "a.bin" with target "/x/dir" ends up
            // at "/x/dir/a.bin".
            File tempFile = new File(targetPath + File.separator + sourcePath);

            try {
                AssetManager assetManager = context.getAssets();
                in = assetManager.open(sourcePath);
                out = new FileOutputStream(tempFile);
                byte[] buffer = new byte[2048];
                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                LogUtils.info("FileUtil", "copyFileFromAssets, success");
            } catch (IOException e1) {
                // Removes the partly written copy so a failed copy leaves no truncated file in
                // place.
                tempFile.delete();
                LogUtils.warn("FileUtil", "copyFileFromAssets IOException :{}", e1.toString());
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    LogUtils.warn("FileUtil", e.toString());
                }
            }
        }
    }

    /**
     * Reads the entire file into memory as UTF-8. It returns null both for a missing file and for
     * any other read error, so callers cannot tell the two apart.
     */
    public static String readText(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, redirect, true, 208, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(new File(path)));
            return source.readUtf8();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e2) {
            return null;
        } finally {
            // Runs even after the early returns, so the source is closed on every path;
            // closeQuietly tolerates the null left by a failed open.
            closeQuietly(source);
        }
    }

    /**
     * Accepts null and swallows every exception from close, runtime ones included, so it can be
     * called from finally blocks without masking their outcome.
     */
    public static void closeQuietly(Closeable in) {
        if (!PatchProxy.proxy(new Object[]{in}, null, redirect, true, 209, new Class[]{Closeable.class}, Void.TYPE).isSupported && in != null) {
            try {
                in.close();
            } catch (RuntimeException rethrown) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as unzipWithOverwrite with overwrite set to true.
     */
    public static synchronized boolean unzip(String zipFilePath, String targetPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{zipFilePath, targetPath}, null, redirect, true, 210, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return unzipWithOverwrite(zipFilePath, targetPath, true);
    }

    /**
     * Returns false only when the archive cannot be opened. After that it returns true even if
     * some entries failed to extract, since per-entry errors are just logged.
     */
    public static synchronized boolean unzipWithOverwrite(String zipFilePath, String targetPath, boolean overwrite) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{zipFilePath, targetPath, new Byte(overwrite ? (byte) 1 : (byte) 0)}, null, redirect, true, 211, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        ZipFile zipFile = null;
        Enumeration emu = null;
        try {
            // An unreadable or missing archive throws here and yields false before anything under
            // targetPath is created.
            zipFile = new ZipFile(zipFilePath);
            emu = zipFile.entries();
            if (zipFile == null || emu == null) {
                return false;
            }
        } catch (Exception e) {
            LogUtils.warn("FileUtil", "unZip Exception:{}", e);
            return false;
        }
        File targetFolder = new File(targetPath);
        if (!targetFolder.exists()) {
            targetFolder.mkdirs();
        }
        while (emu.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) emu.nextElement();
            String fileParentPath;
            File tempFile;
            if (entry.isDirectory()) {
                // Directory entries whose names contain "../" are ignored, matching the rule for
                // file entries below.
                if (!(entry.getName() != null && entry.getName().contains("../"))) {
                    fileParentPath = targetPath + File.separator + entry.getName();
                    tempFile = new File(fileParentPath);
                    // With overwrite on, an existing directory is wiped along with its old
                    // contents before being recreated.
                    if (overwrite && tempFile.exists()) {
                        deleteRecursively(tempFile);
                    }
                    tempFile.mkdirs();
                }
            } else {
                // entries pointing outside the target folder are skipped
                if (entry.getName() != null && entry.getName().contains("../")) {
                    continue;
                }
                fileParentPath = targetPath + File.separator + entry.getName();
                tempFile = new File(fileParentPath);
                // The parent is created first because file entries can appear without a separate
                // entry for their directory.
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                // Existing files are always replaced, whatever the overwrite flag says.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = zipFile.getInputStream(entry);
                    os = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[2048];
                    while (true) {
                        int read = is.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        os.write(buffer, 0, read);
                    }
                } catch (IOException e2) {
                    // Deletes the partial file and moves on to the next entry instead of aborting
                    // the whole extraction.
                    tempFile.delete();
                    LogUtils.warn("FileUtil", "copy zipEntry file error :{}", e2.toString());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e4) {

                    }
                }
            }
        }
        return true;
    }

    /**
     * Same as unzipSubFolderWithOverwrite with overwrite set to true.
     */
    public static synchronized boolean unzipSubFolder(String zipFilePath, String targetPath, String subFolder) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{zipFilePath, targetPath, subFolder}, null, redirect, true, 212, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return unzipSubFolderWithOverwrite(zipFilePath, targetPath, subFolder, true);
    }

    /**
     * Streams the archive in order and extracts entries with the subFolder prefix removed. Unlike
     * unzipWithOverwrite, it returns false as soon as writing any file fails. A null or empty
     * zipFilePath gives false at once.
     */
    public static synchronized boolean unzipSubFolderWithOverwrite(String zipFilePath, String targetPath, String subFolder, boolean overwrite) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{zipFilePath, targetPath, subFolder, new Byte(overwrite ? (byte) 1 : (byte) 0)}, null, redirect, true, 213, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(zipFilePath)) {
            return false;
        } else {
            ZipInputStream zipInputStream = null;

            try {
                // If opening fails, zipInputStream stays null, and the method returns false from
                // the final else branch.
                zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));
            } catch (Exception e) {
                LogUtils.warn("FileUtil", "unZip Exception:{}", e);
            }

            if (zipInputStream != null) {
                ZipEntry zipEntry = null;
                FileOutputStream fileOutputStream = null;
                try {
                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                        String entryName = zipEntry.getName();
                        // the sub folder entry itself is skipped, its children are extracted without the prefix
                        if (entryName != null && (TextUtils.isEmpty(subFolder) || !subFolder.equals(entryName))) {
                            if (!(TextUtils.isEmpty(subFolder) || !entryName.startsWith(subFolder))) {
                                // For example, with subFolder "res/", entry "res/img/a.png"
                                // becomes "img/a.png". Entries that do not start with the prefix
                                // keep their full names. replace removes every occurrence of
                                // subFolder, not only the leading one.
                                entryName = entryName.replace(subFolder, "");
                            }
                            if (zipEntry.isDirectory()) {
                                if (!entryName.contains("../")) {
                                    // Directory names end in "/", so the last character is
                                    // dropped; for example, "img/" becomes "img".
                                    entryName = entryName.substring(0, entryName.length() - 1);
                                    File entryDir = new File(targetPath + File.separator + entryName);
                                    if (overwrite && entryDir.exists()) {
                                        deleteRecursively(entryDir);
                                    }
                                    entryDir.mkdirs();
                                }
                            } else {
                                // entries pointing outside the target folder are skipped
                                if (entryName.contains("../")) {
                                    continue;
                                }
                                LogUtils.warn("FileUtil", targetPath + File.separator + entryName);
                                File file = new File(targetPath + File.separator + entryName);
                                // Parent directories are created only when the file itself does
                                // not exist yet.
                                if (!file.exists()) {
                                    LogUtils.warn("FileUtil", "Create the file:" + targetPath + File.separator + entryName);
                                    file.getParentFile().mkdirs();
                                    file.createNewFile();
                                }

                                try {
                                    fileOutputStream = new FileOutputStream(file);
                                    int len = 0;
                                    byte[] buffer = new byte[2048];
                                    // ZipInputStream.read returns -1 at the end of the current
                                    // entry, not the whole archive, so this copies exactly one
                                    // entry.
                                    while ((len = zipInputStream.read(buffer)) != -1) {
                                        fileOutputStream.write(buffer, 0, len);
                                        fileOutputStream.flush();
                                    }

                                } catch (Exception e) {
                                    // One failed file aborts the whole extraction, leaving entries
                                    // that were already written in place.
                                    file.delete();
                                    LogUtils.warn("FileUtil", e.getMessage());
                                    return false;
                                }
                            }
                        }
                    }
                    return true;
                } catch (Exception e) {
                    LogUtils.warn("FileUtil", e.getMessage());
                    return false;
                } finally {
                    try {
                        // Closes the archive stream and the last opened output stream on every
                        // exit, including the early false return above.
                        zipInputStream.close();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception ignored) {
                    }

                }
            } else {
                return false;
            }
        }
    }
}
