/*
 * Gson deserializer for the repost entity nested in feed items: an object element is parsed by a
 * plain Gson into FeedrepostfeedidEntity, and any other element yields null.
 */
package com.zenbetec.app.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenbetec.app.entity.NewMessageEntity;

import java.lang.reflect.Type;

public class InterfaceDeserializer1 implements JsonDeserializer<NewMessageEntity.NewMessageItemEntity.FeedrepostfeedidEntity> {
    @Override
    public NewMessageEntity.NewMessageItemEntity.FeedrepostfeedidEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        NewMessageEntity.NewMessageItemEntity.FeedrepostfeedidEntity repostFeed = null;
        if (json.isJsonObject()) {
            JsonObject jo = json.getAsJsonObject();
            if (jo.get("feed_img_ids") == null) {
                jo.remove("feed_img_ids");
            }
            Type type = new TypeToken<NewMessageEntity.NewMessageItemEntity.FeedrepostfeedidEntity>() {
            }.getType();
            // A fresh Gson keeps this method from calling itself again, but adapters registered on
            // the outer Gson do not apply to any field inside the repost.
            Gson gson = new Gson();
            repostFeed = gson.fromJson(jo, type);

        }
        return repostFeed;
    }
}
