/*
 * Builds a panorama page for six cube-face values by filling the placeholders in the bundled
 * pano.xml template and writing the result into the app's data folder, then returns the path of
 * index.html there. On the first call it copies the H5 asset folder into that folder and then runs
 * again to do the fill.
 */
package com.mall.utils;

import android.content.Context;

import java.io.IOException;

public class VRFiles {
    private String pathStr="data/data/com.mall.dmkl/VR";
    public static String filePath ="data/data/com.mall.dmkl/VR/index.html";
    public static String fileTextPath ="data/data/com.mall.dmkl/VR/pano.xml";
    public static String AssetsTextPath ="H5/pano.xml";

    public String openVRFiles(Context mContext, String front, String right, String back, String left, String top, String bottom) throws IOException {
        // index.html serves as the marker that the H5 folder has already been copied.
        if (FileUtil.fileIsExists(filePath)) {
            // The old pano.xml is deleted before the new text is written.
            FileUtil.deleteSingleFile(fileTextPath);
            String s = FileUtil.getAssetsContent(AssetsTextPath, mContext);
            // replace copies each value as written ('$' and '\' included); each placeholder
            // occurs once in the template.
            s=s.replace("qbb_front",front);
            s=s.replace("qbb_right",right);
            s=s.replace("qbb_back",back);
            s=s.replace("qbb_left",left);
            s=s.replace("qbb_top",top);
            s=s.replace("qbb_bottom",bottom);
            FileUtil.autoReplace(s,fileTextPath);
            return filePath;
        }else {
            //首次使用时先把assets中的H5目录复制到本地,再重新生成
            FileUtil.copyAssetsFiles(mContext,"H5",pathStr);
            // The result of the recursive call is not used; both branches return filePath.
            openVRFiles(mContext,front,right,back,left,top,bottom);
        }
        return filePath;
    }
}
