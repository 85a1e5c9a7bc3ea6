/*
 * Wraps a list of patch entries, each pairing a file URL with an md5 string.
 */
package com.veltezo.app.model;

import java.util.List;

public class PatchInfoOutput {

    public List<PatchInfoItem> patch;

    public static class PatchInfoItem {
        public String fileUrl;
        public String md5;
        /**
         * New items start out needing download until this flag is cleared.
         */
        public boolean needdownload = true;
    }


}
