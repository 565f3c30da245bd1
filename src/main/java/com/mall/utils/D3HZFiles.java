package com.mall.utils;

import android.content.Context;

import com.mall.model.Image3DHZSceneEntity;

import java.io.IOException;

/**
 * Writes the VR pano.xml from an asset template, filled with one scene's six face images and a
 * starting pan and tilt.
 */
public class D3HZFiles {
    public static String AssetsTextPath = "H5/pano.xml";
    /**
     * Paths inside the app's internal files directory; openVR sets them from the context's files
     * directory (that of the user running the app) and depends on them matching.
     */
    public static String fileTextPath = "/data/user/0/com.mall.dmkl/files/VR/pano.xml";
    public static String filePath = "/data/user/0/com.mall.dmkl/files/VR/index.html";
    private String pathStr = "/data/user/0/com.mall.dmkl/files/VR";

    public String openVR(Context context, Image3DHZSceneEntity.DataBean.RowsBean rowsBean, int m) throws IOException {
        pathStr = context.getFilesDir() + "/VR";
        fileTextPath = pathStr + "/pano.xml";
        filePath = pathStr + "/index.html";

        boolean fileIsExists = FileUtil.fileIsExists(filePath);
        String pannum = "0";
        String tiltnum = "0";

        // m picks the start view: 1 gives pan 0, 2 pan 180, 3 pan 90, 4 pan -90, 5 tilt 90, 6 tilt
        // -90. Any other value keeps 0 and 0.
        switch (m) {
            case 1:
                tiltnum = "0";
                pannum = "0";
                break;
            case 2:
                tiltnum = "0";
                pannum = "180";
                break;

            case 3:
                tiltnum = "0";
                pannum = "90";
                break;
            case 4:
                tiltnum = "0";
                pannum = "-90";
                break;
            case 5:
                tiltnum = "90";
                pannum = "0";
                break;
            case 6:
                tiltnum = "-90";
                pannum = "0";
                break;
        }
        // The presence of index.html is taken to mean the H5 assets were already copied.
        if (fileIsExists) {
            FileUtil.deleteSingleFile(fileTextPath);
            // replace copies each face value as written, "$" and "\" included.
            FileUtil.autoReplace(FileUtil.getAssetsContent(AssetsTextPath, context)
                    .replace("qbb_front", rowsBean.getFront())
                    .replace("qbb_right", rowsBean.getRight())
                    .replace("qbb_back", rowsBean.getBehind())
                    .replace("qbb_left", rowsBean.getLeft())
                    .replace("qbb_top", rowsBean.getTop())
                    .replace("qbb_bottom", rowsBean.getBottom())
                    .replaceFirst("qbb_pan", pannum)
                    .replaceFirst("qbb_tilt", tiltnum), fileTextPath);

            return filePath;
        } else {
            // On a first run the H5 assets are copied and the method calls itself with the same m.
            FileUtil.copyAssetsFiles(context, "H5", pathStr);
            openVR(context, rowsBean, m);
        }
        return filePath;
    }
}
