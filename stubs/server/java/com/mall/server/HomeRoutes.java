// Stand-in for the mall's server: home page routes (header pictures, goods pages, goods detail, picture search).
package com.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import javax.imageio.ImageIO;

import static com.mall.server.MallServer.fail;
import static com.mall.server.MallServer.obj;
import static com.mall.server.MallServer.ok;

/**
 * Seed (seed-home.json): "homePictures" [{pictureid, place (banner|advertisement|category|style),
 * picturename, picture (file), picturekind, skiptype, skipurl (URL or file), allgoodsid}],
 * "goods" [{goodsId, goodsname, categoryId, price, picture (file)}], "goodsColumns".
 */
public class HomeRoutes {

    /** Largest RGB distance between an uploaded picture's mean colour and a goods picture's that still matches. */
    static final double MATCH_DISTANCE = 60;

    public static void register(MallServer s) {
        // Fragment01: {advertisementQr, bannerQr[], categoryPictureQr[], stylePictureQr[], qbbHotspots[]}
        s.route("qpCtr/homePagePicture", c -> {
            JsonArray banner = pictures(s, "banner");
            JsonArray ad = pictures(s, "advertisement");
            return ok("成功", obj("advertisementQr", ad.size() > 0 ? ad.get(0) : null,
                    "bannerQr", banner, "categoryPictureQr", pictures(s, "category"),
                    "stylePictureQr", pictures(s, "style"), "qbbHotspots", new JsonArray()));
        });

        // Fragment01 / SearchActivity: {page, rows[, goodsname]} -> {columns, pageinfo{total, rows[]}}
        s.route("qgCtr/selectAllGoods", c -> goods(s, c, "goodsname", (g, keyword) -> g.contains(keyword)));

        // FragmentSceme on the classify page: {page, rows}, query categoryId (none: all goods) -> as selectAllGoods
        s.route("qgCtr/selectGoodsByCategoryId", c -> goods(s, c, "categoryId", (g, id) -> id.isEmpty() || g.equals(id)));

        // MallDetailActivity: {goodsId} -> {goodsId, goodsname, price, pictureurl}
        s.route("qgCtr/selectGoodsDetail", c -> {
            JsonObject g = s.find("goods", "goodsId", c.param("goodsId", ""));
            if (g == null) return fail("1", "商品不存在");
            return ok("成功", row(s, g));
        });

        // ImageDiscernActivity: multipart "file" -> the goods whose picture's colour is nearest, as one page
        s.route("qgCtr/predict", c -> {
            Call.Upload up = c.upload("file");
            if (up == null) return fail("1", "请上传图片");
            double[] mean = meanColour(up.data);
            if (mean == null) return fail("1", "无法识别该图片");
            List<JsonObject> found = new ArrayList<>();
            Map<JsonObject, Double> distance = new IdentityHashMap<>();
            for (JsonElement e : s.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                double[] m = meanColour(s.read(g.get("picture").getAsString()));
                if (m == null) continue;
                double d = Math.sqrt(sq(m[0] - mean[0]) + sq(m[1] - mean[1]) + sq(m[2] - mean[2]));
                if (d <= MATCH_DISTANCE) {
                    distance.put(g, d);
                    found.add(g);
                }
            }
            found.sort(Comparator.comparingDouble(distance::get));
            return ok("成功", page(s, found, 1, Math.max(1, found.size())));
        });
    }

    /** One page of the goods whose field matches the request's value of that field (blank when absent). */
    static String goods(MallServer s, Call c, String field, BiPredicate<String, String> matches) {
        String value = c.param(field, "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (matches.test(g.get(field).getAsString(), value)) found.add(g);
        }
        return ok("成功", page(s, found, c.intParam("page", 1), c.intParam("rows", 10)));
    }

    /** The seed pictures of one place, in pictureid order, with their file turned into pictureurl. */
    static JsonArray pictures(MallServer s, String place) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("homePictures")) {
            JsonObject p = e.getAsJsonObject();
            if (place.equals(p.get("place").getAsString())) list.add(p);
        }
        list.sort(Comparator.comparingLong(p -> p.get("pictureid").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            String skipurl = p.has("skipurl") ? p.get("skipurl").getAsString() : "";
            out.add(obj("pictureid", p.get("pictureid"), "picturename", p.get("picturename"),
                    "pictureurl", s.url(p.get("picture").getAsString()),
                    "picturekind", p.get("picturekind"), "skiptype", p.get("skiptype"),
                    "skipurl", skipurl.isEmpty() || skipurl.contains("://") ? skipurl : s.url(skipurl),
                    "allgoodsid", p.has("allgoodsid") ? p.get("allgoodsid") : ""));
        }
        return out;
    }

    /** {columns, pageinfo{total, rows}} holding page (1-based) of the list, rows per page. */
    static JsonObject page(MallServer s, List<JsonObject> all, int page, int rows) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * rows);
        for (int i = from; i < all.size() && i < from + rows; i++) out.add(row(s, all.get(i)));
        String columns = s.store().has("goodsColumns") ? s.store().get("goodsColumns").getAsString() : "1";
        return obj("columns", columns, "pageinfo", obj("total", all.size(), "rows", out));
    }

    static JsonObject row(MallServer s, JsonObject g) {
        return obj("goodsId", g.get("goodsId"), "goodsname", g.get("goodsname"), "price", g.get("price"),
                "pictureurl", s.url(g.get("picture").getAsString()));
    }

    /** Mean red, green and blue of a picture, or null when the bytes are no readable picture. */
    static double[] meanColour(byte[] data) {
        if (data == null) return null;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) return null;
            double r = 0, g = 0, b = 0;
            int n = img.getWidth() * img.getHeight();
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    int rgb = img.getRGB(x, y);
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    b += rgb & 0xff;
                }
            }
            return new double[]{r / n, g / n, b / n};
        } catch (java.io.IOException e) {
            return null;
        }
    }

    static double sq(double v) {
        return v * v;
    }
}
