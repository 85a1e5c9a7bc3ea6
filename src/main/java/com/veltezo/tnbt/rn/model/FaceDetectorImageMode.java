/*
 * Wraps a list of PhotoInfo entries, each holding one photo as a string. The constructor stores
 * the given list reference directly.
 */
package com.veltezo.tnbt.rn.model;

import java.util.List;

public class FaceDetectorImageMode {


    public List<PhotoInfo> photoStrs;
    public FaceDetectorImageMode(List<PhotoInfo> photoInfos) {
        this.photoStrs = photoInfos;
    }

    public static class PhotoInfo{
        public String photoInfo;       // 拍照图片
    }
}
