// Stand-in for the mall's server: scheme centre routes (2D/3D scheme lists, delete, rename), and the user's coupons.
package com.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static com.mall.server.MallServer.fail;
import static com.mall.server.MallServer.obj;
import static com.mall.server.MallServer.ok;

/**
 * Seed keys (seed-scheme.json): "schemes2d" [{pictureid, picturename, pictureurl, disinfoid, issystem}],
 * "schemes3d" [{pictureid, qbbpicture3did, picturename, d3url, version, front..bottom, frontm..bottomm,
 * disinfoid, issystem}], "coupons" [{disinfoid, type, linkrule, beyond, discount, limit, name, goodsid,
 * starttime, endtime, status}]. Picture fields hold file names and go out as URLs.
 */
public class SchemeRoutes {

    static final String[] PICTURES = {"pictureurl", "front", "behind", "left", "right", "top", "bottom", "d3url"};

    public static void register(MallServer s) {
        // {page, rows, id} for the user's own schemes; {page, rows, issystem: 1} for the system's
        s.route("qbb_2D/selectPicture_2D", c -> ok("成功", page(s, c, "schemes2d")));
        s.route("qbb_3D/selectPicture_3D", c -> ok("成功", page(s, c, "schemes3d")));

        // body: [{pictureid}, ...]; only the caller's own schemes are deleted
        s.route("qbb_2D/deletePicture_2D", c -> delete(s, c, "schemes2d"));
        s.route("qbb_3D/deletePicture_3D", c -> delete(s, c, "schemes3d"));

        // {pictureid, picturename}
        s.route("qbb_3D/updatePicture_3DName", c -> {
            JsonObject user = c.requireUser();
            String name = c.param("picturename", "");
            if (name.isEmpty()) return fail("1", "请输入方案名称");
            JsonObject row = s.find("schemes3d", "pictureid", c.param("pictureid", ""));
            if (row == null || !owns(user, row)) return fail("1", "方案不存在");
            row.addProperty("picturename", name);
            return ok("修改成功", null);
        });

        // {status}: the caller's coupons of that status
        s.route("QbbUserDiscountCouponCtr/findUserDiscountCoupon", c -> {
            JsonObject user = c.requireUser();
            String status = c.param("status", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("coupons")) {
                JsonObject o = e.getAsJsonObject();
                if (owns(user, o) && (status.isEmpty() || o.get("status").getAsString().equals(status))) out.add(o);
            }
            return ok("成功", out);
        });
    }

    static boolean owns(JsonObject user, JsonObject row) {
        return row.get("disinfoid").getAsLong() == user.get("disinfoid").getAsLong();
    }

    /** {total, rows} of the system's schemes, or of the user named by "id". */
    static JsonObject page(MallServer s, Call c, String key) {
        boolean system = "1".equals(c.param("issystem", "0"));
        String id = c.param("id", "0");
        JsonArray match = new JsonArray();
        for (JsonElement e : s.list(key)) {
            JsonObject o = e.getAsJsonObject();
            boolean isSystem = o.get("issystem").getAsInt() == 1;
            if (system ? isSystem : !isSystem && o.get("disinfoid").getAsString().equals(id)) match.add(withUrls(s, o));
        }
        return slice(c, match);
    }

    /** Page "page" (from 1) of "rows" items: {total, rows}. */
    static JsonObject slice(Call c, JsonArray all) {
        int page = Math.max(1, c.intParam("page", 1));
        int rows = Math.max(1, c.intParam("rows", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) out.add(all.get(i));
        return obj("total", all.size(), "rows", out);
    }

    static JsonObject withUrls(MallServer s, JsonObject row) {
        JsonObject o = row.deepCopy();
        for (String f : PICTURES) {
            if (o.has(f) && !o.get(f).getAsString().isEmpty()) o.addProperty(f, s.url(o.get(f).getAsString()));
        }
        return o;
    }

    static String delete(MallServer s, Call c, String key) {
        JsonObject user = c.requireUser();
        JsonArray ids = c.array();
        if (ids.size() == 0) return fail("1", "请选择要删除的方案");
        int deleted = 0;
        for (JsonElement id : ids) {
            String pictureid = id.getAsJsonObject().get("pictureid").getAsString();
            for (Iterator<JsonElement> it = s.list(key).iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                if (o.get("pictureid").getAsString().equals(pictureid) && owns(user, o)) {
                    it.remove();
                    deleted++;
                }
            }
        }
        if (deleted == 0) return fail("1", "没有可删除的方案");
        return ok("删除成功", deleted);
    }
}
