// Stand-in for the mall's server: the matrix screens' routes (the material library's curtain pictures).
package com.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.mall.server.MallServer.obj;
import static com.mall.server.MallServer.ok;

/**
 * Store "materialPictures" (the curtain screen's upload adds to it): {"pictureid","picturekind",
 * "pictureurl","picturename"[,"disinfoid"]}; pictureurl is a seed file name or a full URL. An entry
 * with a disinfoid is listed only to that user (the request's "id", else the token's user).
 */
public class MatrixRoutes {

    public static final String MATERIAL = "materialPictures";

    public static void register(MallServer s) {
        // MatrixCLPopWindow: {picturekind, page, rows, id} -> data.rows[{pictureurl, picturename}]
        s.route("qbb_2D/selectPicture_2DToML", c -> {
            String kind = c.param("picturekind", "");
            String userId = c.param("id", c.user() != null ? c.user().get("disinfoid").getAsString() : "");
            int page = Math.max(1, c.intParam("page", 1));
            int rows = Math.max(1, c.intParam("rows", 10));
            JsonArray matched = new JsonArray();
            for (JsonElement e : s.list(MATERIAL)) {
                JsonObject o = e.getAsJsonObject();
                boolean mine = !o.has("disinfoid") || o.get("disinfoid").getAsString().equals(userId);
                if (mine && (kind.isEmpty() || kind.equals(o.get("picturekind").getAsString()))) matched.add(o);
            }
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * rows; i < matched.size() && i < page * rows; i++) {
                JsonObject row = matched.get(i).getAsJsonObject().deepCopy();
                String url = row.get("pictureurl").getAsString();
                if (!url.startsWith("http")) row.addProperty("pictureurl", s.url(url));
                pageRows.add(row);
            }
            return ok("成功", obj("total", matched.size(), "rows", pageRows));
        });
    }
}
