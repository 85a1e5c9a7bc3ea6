/*
 * Stand-in for com.cundong.utils.PatchUtils, a JNI wrapper of bspatch whose native library no
 * registry serves. It hands the work on to io.sigpipe:jbsdiff, a pure-Java bsdiff/bspatch.
 */
package com.cundong.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class PatchUtils {

    /**
     * Applies the bsdiff patch at patchPath to the file at oldPath and writes the result to
     * newPath. Returns 0 on success and -1 on any failure (no new file is left then).
     */
    public static int patch(String oldPath, String newPath, String patchPath) {
        File out = new File(newPath);
        try {
            byte[] old = Files.readAllBytes(new File(oldPath).toPath());
            byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
            try (OutputStream stream = new FileOutputStream(out)) {
                io.sigpipe.jbsdiff.Patch.patch(old, patch, stream);
            }
            return 0;
        } catch (Exception e) {
            out.delete();
            return -1;
        }
    }
}
