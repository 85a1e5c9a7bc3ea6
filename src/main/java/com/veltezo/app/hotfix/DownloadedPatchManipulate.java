/*
 * Hands the Robust patch loader the patches found in one directory. fetchPatchList renames each
 * file with an extension to end in .jar and builds a Patch from it: for example, fix.dex becomes
 * fix.jar, with local path ending in fix and temp path cache/robust/fix. verifyPatch then copies
 * the local path to the temp path, and ensurePatchExist accepts every patch.
 */
package com.veltezo.app.hotfix;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadedPatchManipulate extends PatchManipulate {

    /**
     * Directory scanned on each fetch; it may be null, which yields no list.
     */
    private File patchDir;

    public DownloadedPatchManipulate(File patchDir) {
        this.patchDir = patchDir;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        // Returns null rather than an empty list. listFiles also gives null when the path is not a
        // directory or cannot be read.
        if (patchDir == null) {
            return null;
        }
        File[] files = patchDir.listFiles();
        if (files == null) {
            return null;
        }

        List<Patch> patches = new ArrayList<>();

        for (File file : files) {
            if (file == null) {
                continue;
            }
            String fileFullPath = file.getAbsolutePath();
            // 取得文件后缀名的位置
            int index = fileFullPath.lastIndexOf(".");
            // A path with no dot has no extension to replace, so it is skipped.
            if (index < 0) {
                continue;
            }

            // 后缀统一改为 .jar
            File renamedFile = new File(fileFullPath.substring(0, index) + ".jar");
            // If the rename fails, the file yields no patch at all.
            if (!file.renameTo(renamedFile)) {
                continue;
            }

            Patch patch = new Patch();
            fileFullPath = renamedFile.getAbsolutePath();
            // The index is found again on the renamed path, so the substring below drops exactly
            // the new .jar suffix.
            index = fileFullPath.lastIndexOf(".");
            patch.setLocalPath(fileFullPath.substring(0, index));
            patch.setTempPath(context.getCacheDir() + File.separator
                    + "robust" + File.separator
                    + fileFullPath.substring(fileFullPath.lastIndexOf(File.separator) + 1, index));
            // Every patch in the list names this same info class.
            patch.setPatchesInfoImplClassFullName("com.veltezo.robust.patch.PatchesInfoImpl");
            patches.add(patch);
        }
        return patches;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // 将补丁复制到临时路径
        try {
            copyPatch(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            // The original exception is replaced, so its cause is not kept.
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
        }
        return true;
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        return true;
    }

    public void copyPatch(String source, String target) throws IOException {

        File sourceFile = new File(source);
        if (!sourceFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }

        File targetFile = new File(target);
        // Missing parent folders are created; the mkdirs result is not checked.
        if (!targetFile.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            targetFile.getParentFile().mkdirs();
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        inputStream = new FileInputStream(sourceFile);
        // The nested finally blocks close the output stream before the input stream, even when a
        // read or write throws.
        try {
            outputStream = new FileOutputStream(targetFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }
}
