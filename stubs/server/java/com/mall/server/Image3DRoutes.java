// Stand-in for the mall's server: 3D room dressing routes (3D scenes, face renders, 3D schemes and their layouts).
package com.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.mall.server.MallServer.fail;
import static com.mall.server.MallServer.obj;
import static com.mall.server.MallServer.ok;

/**
 * Seed keys (seed-3d.json): "scenes3D" [{pictureid, picturename, categoryIds, front..bottom,
 * frontm..bottomm [{id, name, url, area [x0, y0, x1, y1]}], zhedang_3D {qbbPictureList [{pictureurl,
 * picturename}]}}] and "sceneCategories3D" (the type "" groups qbb_2D/selectCategory answers).
 * Flowers come from "flowerSeries" (seed-2d.json). A saved 3D scheme goes into "schemes3d" (the scheme
 * centre's list), its layout into "process3d" [{schemeid, materialid, flowermapid, light, size, x, y,
 * pictureid, type}], a flower put on a whole scene into "userScenes3D". Picture fields hold file names
 * and go out as URLs.
 */
public class Image3DRoutes {

    static final String[] FACES = {"front", "behind", "left", "right", "top", "bottom"};

    public static void register(MallServer s) {
        // Image3DHZPopupWindow: scenes with faces, per-face materials and overlays, filtered by category
        s.route("dmklCtr/selectDMKL_3D", c -> ok("成功", scenes(s, c, true)));

        // Image3DPopupWindow: scenes with their front picture and 3D page
        s.route("qbb_3D/selectScene3DByCategory", c -> ok("成功", scenes(s, c, false)));

        // {pictureid}: one scene's faces and materials (Image3DHZShowActivity sends the scheme's version)
        s.route("dmklCtr/selectDMKL_3DsiteById", c -> {
            JsonObject scene = s.find("scenes3D", "pictureid", c.param("pictureid", ""));
            if (scene == null) return fail("1", "没有找到3D场景");
            return ok("成功", sceneOut(s, scene, true));
        });

        // {name, type, sceneUrl, dmlkPicture3ds [{id, goodsitemPId, light, size}]}: one face rendered
        s.route("dmklCtr/addUserScene_2D", c -> ok("成功", render(s, c.obj())));

        // [{name, type, sceneUrl, request_name, dmlkPicture3ds}]: every face rendered; each url holds its name
        s.route("dmklCtr/addUserScene_2DAll", c -> {
            JsonArray urls = new JsonArray();
            for (JsonElement e : c.array()) urls.add(render(s, e.getAsJsonObject()));
            return ok("成功", urls);
        });

        // {flowerpictureid, systempictureid}: the flower on every material of the scene, as a new 3D page
        s.route("qbb_3D/addUserScene_3D", c -> {
            JsonObject scene = s.find("scenes3D", "pictureid", c.param("systempictureid", ""));
            if (scene == null) return fail("1", "请先选择场景");
            String flower = c.param("flowerpictureid", "");
            if (flower(s, flower) == null) return fail("1", "没有找到花位");
            JsonObject made = obj("pictureid", Math.max(9001, s.nextId("userScenes3D", "pictureid")));
            for (String face : FACES) {
                JsonArray bound = new JsonArray();
                for (JsonElement m : list(scene, face + "m")) {
                    bound.add(obj("id", m.getAsJsonObject().get("id"), "goodsitemPId", flower, "light", 5, "size", 1));
                }
                String url = bound.size() == 0 ? s.url(str(scene, face))
                        : render(s, obj("name", scene.get("pictureid") + "_" + face + "_" + flower, "type", "png",
                        "sceneUrl", s.url(str(scene, face)), "dmlkPicture3ds", bound));
                made.addProperty(face, name(url));
            }
            made.addProperty("d3url", page(s, made));
            s.list("userScenes3D").add(made);
            return ok("成功", obj("pictureid", made.get("pictureid"), "d3url", s.url(str(made, "d3url"))));
        });

        // {picturename, pictureid}: a 3D page (made by addUserScene_3D, or a bare scene) saved as a scheme
        s.route("qbb_3D/insertPicture_3D", c -> {
            JsonObject user = c.requireUser();
            String name = c.param("picturename", "");
            if (name.isEmpty()) return fail("1", "请输入方案名称");
            String id = c.param("pictureid", "");
            JsonObject from = s.find("userScenes3D", "pictureid", id);
            if (from == null) from = s.find("scenes3D", "pictureid", id);
            if (from == null) return fail("1", "请先选择场景");
            JsonObject row = newScheme(s, user, name, 0);
            for (String face : FACES) row.addProperty(face, str(from, face));
            row.addProperty("d3url", from.has("d3url") ? str(from, "d3url") : page(s, from));
            s.list("schemes3d").add(row);
            return ok("方案已保存", null);
        });

        // Click3DUpdateEntity / Click3DShowUpdateEntity: the six faces and the layout, saved as a scheme
        // (version = the scene's id); pictureidold names the user's scheme to update or another (a system
        // scheme) to copy, whose layout rows stay unless a sent row has the same face (type) and area (materialid).
        s.route("dmklCtr/insertPicture_3D", c -> {
            JsonObject user = c.requireUser();
            JsonObject body = c.obj();
            String name = str(body, "name");
            if (name.isEmpty()) return fail("1", "请输入方案名称");
            if (s.find("scenes3D", "pictureid", str(body, "pictureid")) == null) return fail("1", "请先选择场景");
            JsonObject old = s.find("schemes3d", "pictureid", str(body, "pictureidold"));
            boolean update = old != null && str(old, "disinfoid").equals(str(user, "disinfoid"));
            JsonObject row = update ? old : newScheme(s, user, name, body.get("pictureid").getAsInt());
            if (!update) s.list("schemes3d").add(row);
            row.addProperty("picturename", name);
            for (String face : FACES) row.addProperty(face, name(str(body, face)));
            row.addProperty("d3url", page(s, row));
            String oldid = old == null ? null : str(old, "pictureid");
            Set<String> sent = new HashSet<>();
            for (JsonElement e : list(body, "dmklpicture3dprocess")) sent.add(faceArea(e.getAsJsonObject()));
            JsonArray layout = new JsonArray();
            for (Iterator<JsonElement> it = s.list("process3d").iterator(); it.hasNext(); ) {
                JsonObject p = it.next().getAsJsonObject();
                if (!str(p, "schemeid").equals(oldid)) continue;
                if (update) it.remove();
                if (!sent.contains(faceArea(p))) layout.add(p);
            }
            layout.addAll(list(body, "dmklpicture3dprocess"));
            for (JsonElement e : layout) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("schemeid", row.get("pictureid").getAsLong());
                s.list("process3d").add(p);
            }
            return ok(update ? "方案已更新" : "方案已保存", null);
        });

        // {pictureid}: the saved layout of a scheme
        s.route("dmklCtr/selectAllDmklpicture3dprocess", c -> {
            String id = c.param("pictureid", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("process3d")) {
                if (str(e.getAsJsonObject(), "schemeid").equals(id)) out.add(e);
            }
            return ok("成功", out);
        });
    }

    /** Scenes having, for each condition group of the body, one of its category ids; paged by page/rows. */
    private static JsonObject scenes(MallServer s, Call c, boolean full) {
        JsonObject body = c.obj();
        JsonArray match = new JsonArray();
        for (JsonElement e : s.list("scenes3D")) {
            JsonObject scene = e.getAsJsonObject();
            Set<String> ids = new HashSet<>();
            for (JsonElement id : list(scene, "categoryIds")) ids.add(id.getAsString());
            if (matches(body, "categoryIdAnd", ids) && matches(body, "categoryIdAndtwo", ids)) {
                if (full) {
                    match.add(sceneOut(s, scene, true));
                } else {
                    if (!scene.has("d3url")) scene.addProperty("d3url", page(s, scene));
                    match.add(obj("pictureid", scene.get("pictureid"), "picturename", str(scene, "picturename"),
                            "front", s.url(str(scene, "front")), "d3url", s.url(str(scene, "d3url"))));
                }
            }
        }
        int page = Math.max(1, c.intParam("page", 1));
        int rows = Math.max(1, c.intParam("rows", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(match.size(), page * rows); i++) out.add(match.get(i));
        return obj("total", match.size(), "rows", out);
    }

    private static boolean matches(JsonObject body, String key, Set<String> ids) {
        for (JsonElement cond : list(body, key)) {
            boolean any = false;
            for (JsonElement id : list(cond.getAsJsonObject(), "categoryIdOr")) any |= ids.contains(id.getAsString().trim());
            if (!any) return false;
        }
        return true;
    }

    /** A scene with its pictures as URLs (materials without their areas). */
    private static JsonObject sceneOut(MallServer s, JsonObject scene, boolean materials) {
        JsonObject o = obj("pictureid", scene.get("pictureid"), "picturename", str(scene, "picturename"));
        for (String face : FACES) {
            o.addProperty(face, s.url(str(scene, face)));
            JsonArray ms = new JsonArray();
            for (JsonElement e : list(scene, face + "m")) {
                JsonObject m = e.getAsJsonObject();
                ms.add(obj("id", m.get("id"), "name", str(m, "name"), "url", s.url(str(m, "url"))));
            }
            if (materials) o.add(face + "m", ms);
        }
        JsonArray overlays = new JsonArray();
        if (scene.has("zhedang_3D")) {
            for (JsonElement e : list(scene.getAsJsonObject("zhedang_3D"), "qbbPictureList")) {
                JsonObject p = e.getAsJsonObject();
                overlays.add(obj("pictureurl", s.url(str(p, "pictureurl")), "picturename", str(p, "picturename")));
            }
        }
        o.add("zhedang_3D", obj("qbbPictureList", overlays));
        return o;
    }

    /**
     * Renders one face: each bound material's area (found by id among the scenes' materials) is tiled
     * with its flower picture, tile edge growing with size, colours multiplied by light / 5. The stored
     * file's name holds the request's name.
     */
    private static String render(MallServer s, JsonObject req) throws IOException {
        BufferedImage picture = image(s, str(req, "sceneUrl"));
        BufferedImage out = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
        out.createGraphics().drawImage(picture, 0, 0, null);
        for (JsonElement e : list(req, "dmlkPicture3ds")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject material = material(s, str(m, "id"));
            JsonObject flower = flower(s, str(m, "goodsitemPId"));
            if (material == null || flower == null) throw new MallServer.Answer(fail("1", "材料或花位不存在"));
            BufferedImage tile = image(s, str(flower, "ysPictureurl"));
            JsonArray area = material.getAsJsonArray("area");
            int scale = Math.max(1, m.has("size") ? m.get("size").getAsInt() : 1);
            float gain = Math.max(0, m.has("light") ? m.get("light").getAsInt() : 5) / 5f;
            for (int y = area.get(1).getAsInt(); y < Math.min(out.getHeight(), area.get(3).getAsInt()); y++) {
                for (int x = area.get(0).getAsInt(); x < Math.min(out.getWidth(), area.get(2).getAsInt()); x++) {
                    int rgb = tile.getRGB((x / scale) % tile.getWidth(), (y / scale) % tile.getHeight());
                    int r = Math.min(255, Math.round(((rgb >> 16) & 255) * gain));
                    int g = Math.min(255, Math.round(((rgb >> 8) & 255) * gain));
                    int b = Math.min(255, Math.round((rgb & 255) * gain));
                    out.setRGB(x, y, (r << 16) | (g << 8) | b);
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        String key = str(req, "name").replaceAll("[^0-9A-Za-z_-]", "");
        return s.store(bytes.toByteArray(), (key.isEmpty() ? "" : key + ".") + "png");
    }

    /** A material of any scene face, by id. */
    private static JsonObject material(MallServer s, String id) {
        for (JsonElement e : s.list("scenes3D")) {
            for (String face : FACES) {
                for (JsonElement m : list(e.getAsJsonObject(), face + "m")) {
                    if (str(m.getAsJsonObject(), "id").equals(id)) return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject flower(MallServer s, String pictureid) {
        for (JsonElement e : s.list("flowerSeries")) {
            for (JsonElement f : list(e.getAsJsonObject(), "qbbPictureList")) {
                if (str(f.getAsJsonObject(), "pictureid").equals(pictureid)) return f.getAsJsonObject();
            }
        }
        return null;
    }

    private static BufferedImage image(MallServer s, String nameOrUrl) throws IOException {
        byte[] data = s.read(nameOrUrl);
        if (data == null) throw new MallServer.Answer(fail("1", "图片不存在: " + nameOrUrl));
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    private static JsonObject newScheme(MallServer s, JsonObject user, String name, int version) {
        return obj("pictureid", s.nextId("schemes3d", "pictureid"), "qbbpicture3did", s.nextId("schemes3d", "qbbpicture3did"),
                "picturename", name, "version", version, "disinfoid", user.get("disinfoid"), "issystem", 0, "allgoodsid", "",
                "createtime", String.format("%tF %<tT", System.currentTimeMillis()),
                "frontm", "", "behindm", "", "leftm", "", "rightm", "", "topm", "", "bottomm", "");
    }

    /** A stored 3D page (a cube of the six faces, as the app's H5 page shows them); its file name. */
    private static String page(MallServer s, JsonObject faces) {
        String[] place = {"translateZ(-300px)", "rotateY(180deg) translateZ(-300px)", "rotateY(90deg) translateZ(-300px)",
                "rotateY(-90deg) translateZ(-300px)", "rotateX(-90deg) translateZ(-300px)", "rotateX(90deg) translateZ(-300px)"};
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><style>"
                + "html,body{margin:0;height:100%;overflow:hidden;background:#000}"
                + "#v{position:absolute;left:50%;top:50%;perspective:300px}#c{transform-style:preserve-3d}"
                + "img{position:absolute;left:-300px;top:-300px;width:600px;height:600px;backface-visibility:hidden}"
                + "</style></head><body><div id=\"v\"><div id=\"c\">");
        for (int i = 0; i < FACES.length; i++) {
            html.append("<img id=\"").append(FACES[i]).append("\" src=\"").append(s.url(name(str(faces, FACES[i]))))
                    .append("\" style=\"transform:").append(place[i]).append("\">");
        }
        html.append("</div></div></body></html>");
        return name(s.store(html.toString().getBytes(StandardCharsets.UTF_8), "html"));
    }

    /** The file name behind one of our /files/ URLs (a name stays as it is). */
    private static String name(String url) {
        int i = url.lastIndexOf("/files/");
        try {
            return i < 0 ? url : URLDecoder.decode(url.substring(i + 7), "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    private static JsonArray list(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static String faceArea(JsonObject process) {
        return str(process, "type") + "/" + str(process, "materialid");
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
