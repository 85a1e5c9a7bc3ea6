/*
 * Gives Robust a single patch at robust/patch under the app's external files directory, logging
 * the APK hash Robust reads. verifyPatch sets the temp path to robust/patch under the cache
 * directory and copies the patch there, logging each step. Unlike the directory-based loader, this
 * copy logs and swallows errors raised while streaming.
 */
package com.veltezo.app.hotfix;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustApkHashUtils;
import com.veltezo.app.Utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExternalPatchManipulate extends PatchManipulate {
    @Override
    public List<Patch> fetchPatchList(Context context) {
        LogUtils.info("robust", "robustApkHash :" + RobustApkHashUtils.readRobustApkHash(context));
        // The list always holds exactly one patch, whether or not the file exists; existence is
        // only checked during the copy.
        List<Patch> patchList = new ArrayList<Patch>();

        Patch patch = new Patch();
        patch.setName("123");
        LogUtils.debug("robust", context.getExternalFilesDir("").getPath() + File.separator + "robust" + File.separator + "patch");
        patch.setLocalPath(context.getExternalFilesDir("").getPath() + File.separator + "robust" + File.separator + "patch");
        patch.setPatchesInfoImplClassFullName("com.veltezo.robust.patch.PatchesInfoImpl");
        patchList.add(patch);
        return patchList;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // The temp path is set here, at verification, not in fetchPatchList, so copyPatch needs
        // verifyPatch to run first.
        patch.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + "patch");
        try {
            // Only failures before streaming, such as a missing source or an open error, reach
            // this catch.
            copyPatch(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("robust", e.getMessage());
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
        }
        return true;
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {

        // Accepts every patch without checking the file.
        return true;
    }

    public void copyPatch(String source, String target) throws IOException {
        LogUtils.debug("robust", source + " to " + target);

        File sourceFile = new File(source);
        if (!sourceFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File targetFile = new File(target);
        // Parent folders are created when missing; the mkdirs result is ignored.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        InputStream inputSteam = null;
        OutputStream outputSteam = null;
        inputSteam = new FileInputStream(sourceFile);
        try {
            outputSteam = new FileOutputStream(targetFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputSteam.read(buffer)) > 0) {
                    outputSteam.write(buffer, 0, length);
                }
                LogUtils.debug("robust", "copy success!");
            } catch (Exception e) {
                LogUtils.error("robust", e.getMessage());
            } finally {
                outputSteam.close();
            }
        } finally {
            inputSteam.close();
        }
    }
}
