// Stand-in for the mall's server: 2D try-on and curtain routes (categories, flowers, scenes, materials, renders, uploads, saved schemes).
package com.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.mall.server.MallServer.fail;
import static com.mall.server.MallServer.obj;
import static com.mall.server.MallServer.ok;

/**
 * Seed (seed-2d.json): "sceneCategories" [{type, categoryName, qbbCategoryQrs[{categoryId, categoryName}]}]
 * (any other store list whose key starts with "sceneCategories" is read too); "flowerSeries"
 * [{goodsName, name (墙布/窗帘), qbbPictureList[{pictureid, goodsid, goodsname, pictureurl, ysPictureurl}]}];
 * "scenes2D" [{pictureid, pictureUrl, categoryIds[], materials[{pictureId, pictureName, pictureUrl, type, area[x0,y0,x1,y1]}]}]
 * (type 27 is the occlusion overlay). Saved schemes go to SchemeRoutes' "schemes2d", material-library
 * pictures to MatrixRoutes' "materialPictures" (both keep the stored file's name).
 */
public class Image2DRoutes {

    public static void register(MallServer s) {
        // Scene categories of one type (墙布, 窗帘; "" for the 3D screens), groups in seed order.
        s.route("qbb_2D/selectCategory", c -> {
            String type = c.param("type", "");
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s.store().entrySet()) {
                if (!e.getKey().startsWith("sceneCategories") || !e.getValue().isJsonArray()) continue;
                for (JsonElement g : e.getValue().getAsJsonArray()) {
                    JsonObject group = g.getAsJsonObject();
                    if (!type.equals(str(group, "type"))) continue;
                    JsonArray subs = new JsonArray();
                    for (JsonElement q : group.getAsJsonArray("qbbCategoryQrs")) {
                        JsonObject sub = q.getAsJsonObject();
                        subs.add(obj("categoryId", str(sub, "categoryId"), "categoryName", str(sub, "categoryName"), "check", false));
                    }
                    out.add(obj("categoryName", str(group, "categoryName"), "qbbCategoryQrs", subs));
                }
            }
            return ok("成功", out);
        });

        // Flower series (name = 墙布/窗帘, blank for all) with their flowers whose goodsname contains goodsname.
        s.route("dmklCtr/selectDMKLAllGoodsflowerposition", c -> {
            String name = c.param("name", "");
            String goodsname = c.param("goodsname", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("flowerSeries")) {
                JsonObject series = e.getAsJsonObject();
                if (!name.isEmpty() && !name.equals(str(series, "name"))) continue;
                JsonArray flowers = new JsonArray();
                for (JsonElement f : series.getAsJsonArray("qbbPictureList")) {
                    JsonObject flower = f.getAsJsonObject();
                    if (!str(flower, "goodsname").contains(goodsname)) continue;
                    flowers.add(obj("pictureid", flower.get("pictureid"), "goodsid", flower.get("goodsid"),
                            "goodsname", str(flower, "goodsname"), "pictureurl", s.url(str(flower, "pictureurl"))));
                }
                if (flowers.size() > 0 || goodsname.isEmpty()) out.add(obj("goodsName", str(series, "goodsName"), "qbbPictureList", flowers));
            }
            return ok("成功", out);
        });

        // Scenes having, for every condition group, one of its category ids; paged by page/rows.
        s.route("qbb_2D/selectScene2DByCategory", c -> {
            JsonObject body = c.obj();
            int page = Math.max(1, c.intParam("page", 1));
            int rows = Math.max(1, c.intParam("rows", 10));
            JsonArray matched = new JsonArray();
            for (JsonElement e : s.list("scenes2D")) {
                JsonObject scene = e.getAsJsonObject();
                Set<String> ids = new HashSet<>();
                for (JsonElement id : scene.getAsJsonArray("categoryIds")) ids.add(id.getAsString());
                if (matches(body, "categoryIdAnd", ids) && matches(body, "categoryIdAndtwo", ids)) {
                    matched.add(obj("pictureid", scene.get("pictureid"), "pictureUrl", s.url(str(scene, "pictureUrl"))));
                }
            }
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(matched.size(), page * rows); i++) pageRows.add(matched.get(i));
            return ok("成功", obj("pageinfo", obj("total", matched.size(), "rows", pageRows)));
        });

        // The materials of a scene.
        s.route("qbb_2D/selectMaterial2DByScene", c -> {
            JsonObject scene = s.find("scenes2D", "pictureid", c.param("pictureid", ""));
            if (scene == null) return fail("1", "没有找到该场景");
            JsonArray out = new JsonArray();
            for (JsonElement e : scene.getAsJsonArray("materials")) {
                JsonObject m = e.getAsJsonObject();
                out.add(obj("pictureId", m.get("pictureId"), "pictureName", str(m, "pictureName"),
                        "pictureUrl", s.url(str(m, "pictureUrl")), "type", m.get("type")));
            }
            return ok("成功", out);
        });

        // Renders the scene: each bound material's area is tiled with its flower picture (tile edge grows
        // with size), tinted by light (5 keeps the colours); stored, answered with its url.
        s.route("qbb_2D/addUserScene_2D", c -> {
            JsonObject body = c.obj();
            JsonObject scene = s.find("scenes2D", "pictureid", str(body, "sceneId"));
            if (scene == null) return fail("1", "没有找到该场景");
            BufferedImage picture = image(s, str(scene, "pictureUrl"));
            BufferedImage out = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(picture, 0, 0, null);
            JsonArray bound = body.has("materialQcList") ? body.getAsJsonArray("materialQcList") : new JsonArray();
            for (JsonElement e : bound) {
                JsonObject m = e.getAsJsonObject();
                JsonObject material = null;
                for (JsonElement x : scene.getAsJsonArray("materials")) {
                    if (str(x.getAsJsonObject(), "pictureId").equals(str(m, "materialId"))) material = x.getAsJsonObject();
                }
                JsonObject flower = flower(s, str(m, "goodsitemPId"));
                if (material == null || flower == null || !material.has("area")) return fail("1", "材料或花位不存在");
                paint(out, image(s, str(flower, "ysPictureurl")), material.getAsJsonArray("area"),
                        m.has("light") ? m.get("light").getAsInt() : 5, m.has("size") ? m.get("size").getAsInt() : 1);
            }
            g.dispose();
            String type = str(body, "type").toLowerCase().replace("jpeg", "jpg");
            type = type.equals("png") ? "png" : "jpg";
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(out, type.equals("png") ? "png" : "jpeg", bytes);
            return ok("成功", s.store(bytes.toByteArray(), type));
        });

        // A flower's own picture (stretch mode).
        s.route("qbb_2D/selectysPicture", c -> {
            JsonObject flower = flower(s, c.param("pictureid", ""));
            if (flower == null) return fail("1", "没有找到花位图片");
            return ok("成功", s.url(str(flower, "ysPictureurl")));
        });

        // Multipart upload (picturekind, userId, file, fileName): the file is stored and its url answered.
        s.route("qpCtr/postfile", c -> {
            c.requireUser();
            Call.Upload file = c.upload("file");
            if (file == null || file.data.length == 0) return fail("1", "请选择要上传的文件");
            return ok("上传成功", s.store(file.data, file.ext()));
        });

        // A user's 2D scheme, listed by the scheme centre (SchemeRoutes "schemes2d").
        s.route("qbb_2D/insertPicture_2D", c -> {
            JsonObject user = c.requireUser();
            String file = fileName(s, c.param("pictureurl", ""));
            String name = c.param("picturename", "");
            if (name.isEmpty()) return fail("1", "请输入方案名称");
            s.list("schemes2d").add(obj("pictureid", s.nextId("schemes2d", "pictureid"), "picturename", name, "pictureurl", file,
                    "disinfoid", user.get("disinfoid"), "issystem", 0,
                    "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return ok("发表成功", null);
        });

        // A material-library picture, listed by the matrix curtain popup (MatrixRoutes "materialPictures").
        s.route("qbb_2D/insertPicture_2DToML", c -> {
            JsonObject user = c.requireUser();
            String file = fileName(s, c.param("pictureurl", ""));
            s.list("materialPictures").add(obj("pictureid", s.nextId("materialPictures", "pictureid"),
                    "picturekind", c.intParam("picturekind", 0), "pictureurl", file, "picturename", c.param("picturename", ""),
                    "disinfoid", user.get("disinfoid")));
            return ok("上传成功", null);
        });
    }

    /** The stored file's name behind one of our URLs; answers an error when there is none. */
    private static String fileName(MallServer s, String url) {
        Path p = s.file(url);
        if (p == null) throw new MallServer.Answer(fail("1", "图片不存在"));
        return p.getFileName().toString();
    }

    /** True when every {categoryIdOr:[…]} of body[key] shares an id with the scene's. */
    private static boolean matches(JsonObject body, String key, Set<String> ids) {
        if (!body.has(key) || !body.get(key).isJsonArray()) return true;
        for (JsonElement cond : body.getAsJsonArray(key)) {
            boolean any = false;
            for (JsonElement id : cond.getAsJsonObject().getAsJsonArray("categoryIdOr")) any |= ids.contains(id.getAsString().trim());
            if (!any) return false;
        }
        return true;
    }

    private static JsonObject flower(MallServer s, String pictureid) {
        for (JsonElement e : s.list("flowerSeries")) {
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("qbbPictureList")) {
                if (str(f.getAsJsonObject(), "pictureid").equals(pictureid)) return f.getAsJsonObject();
            }
        }
        return null;
    }

    private static BufferedImage image(MallServer s, String name) throws IOException {
        byte[] data = s.read(name);
        if (data == null) throw new MallServer.Answer(fail("1", "图片不存在: " + name));
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    /** Tiles the area with the picture scaled by size and its colours multiplied by light / 5. */
    private static void paint(BufferedImage out, BufferedImage tile, JsonArray area, int light, int size) {
        int x0 = area.get(0).getAsInt(), y0 = area.get(1).getAsInt();
        int x1 = Math.min(out.getWidth(), area.get(2).getAsInt()), y1 = Math.min(out.getHeight(), area.get(3).getAsInt());
        int scale = Math.max(1, size);
        float gain = Math.max(0, light) / 5f;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int rgb = tile.getRGB(((x - x0) / scale) % tile.getWidth(), ((y - y0) / scale) % tile.getHeight());
                int r = Math.min(255, Math.round(((rgb >> 16) & 255) * gain));
                int gr = Math.min(255, Math.round(((rgb >> 8) & 255) * gain));
                int b = Math.min(255, Math.round((rgb & 255) * gain));
                out.setRGB(x, y, (r << 16) | (gr << 8) | b);
            }
        }
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
