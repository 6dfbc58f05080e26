/*
 * Gson deserializer for feed items: a JSON object is logged, then parsed by a separate plain Gson
 * into NewMessageItemEntity, and any element that is not an object yields null.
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
import com.zenbetec.app.http.HttpLog;

import java.lang.reflect.Type;

public class InterfaceDeserializer implements JsonDeserializer<NewMessageEntity.NewMessageItemEntity> {
    @Override
    public NewMessageEntity.NewMessageItemEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        NewMessageEntity.NewMessageItemEntity item = null;
        if (json.isJsonObject()) {

            JsonObject jo = json.getAsJsonObject();
            HttpLog.Log("4444444444444444444444444444444444444444" + jo.toString() );
            if (jo.get("feed_img_ids") == null) {
                HttpLog.Log("3333333333333333333333333333333333333333333333333333333333");
                jo.remove("feed_img_ids");
            }
            Type type = new TypeToken<NewMessageEntity.NewMessageItemEntity>() {
            }.getType();
            // 使用未注册本反序列化器的新 Gson 实例
            Gson gson = new Gson();
            // Parsing through context would re-enter this deserializer for the same type. The
            // plain Gson avoids that, but it also ignores every adapter registered on the outer
            // Gson, for nested fields too.
            item = gson.fromJson(jo, type);
        }
        return item;
    }
}
