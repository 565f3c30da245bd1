// Stand-in for the mall's server: community routes (like / unlike a post).
package com.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.mall.server.MallServer.fail;
import static com.mall.server.MallServer.obj;
import static com.mall.server.MallServer.ok;

/**
 * Seed "communities": {"communityid","title","name","createtime","likes","wide","hight","likedBy":[disinfoid…]}.
 */
public class CommunityRoutes {

    public static void register(MallServer s) {
        // CommunityAdapter: {communityid}; the user's like on the post is switched on or off
        s.route("qbbCommCtr/likeQbbCommunity", c -> {
            JsonObject user = c.requireUser();
            JsonObject post = s.find("communities", "communityid", c.param("communityid", ""));
            if (post == null) return fail("1", "帖子不存在");
            JsonArray likedBy = post.getAsJsonArray("likedBy");
            JsonElement me = new JsonPrimitive(user.get("disinfoid").getAsLong());
            boolean liked = likedBy.remove(me);
            if (!liked) likedBy.add(me);
            post.addProperty("likes", post.get("likes").getAsInt() + (liked ? -1 : 1));
            return ok(liked ? "已取消点赞" : "点赞成功", obj("likes", post.get("likes"), "islikes", liked ? 0 : 1));
        });
    }
}
