/*
 * Supplies a shared Gson whose deserializers accept loosely typed JSON: numbers sent as strings or
 * decimals, any element read as a String, org.json JSONObject and JSONArray values, and the
 * ApiResponse envelope with its payload kept as text. The fromJsonObject and fromJsonArray helpers
 * turn org.json values into typed objects through that Gson, returning null or an empty list
 * rather than throwing.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static Gson gson;

    /**
     * 对default gson配置Timestamp/Time adapter
     */
    public static Gson getGson() {
        // Built on the first call and cached in the static field; later calls return that same
        // instance, and assigning the field replaces it for all callers.
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();

            // 注册全局泛型，JSONObject, String, JSONArray, int 等
            builder.registerTypeAdapter(int.class, new IntegerDeserializer());
            // Registered for both int and Integer so primitive and boxed fields share the same
            // parsing.
            builder.registerTypeAdapter(Integer.class, new IntegerDeserializer());
            builder.registerTypeAdapter(String.class, new StringDeserializer());
            builder.registerTypeAdapter(JSONObject.class, new JsonObjectDeserializer());
            builder.registerTypeAdapter(JSONArray.class, new JsonArrayDeserializer());
            builder.registerTypeAdapter(ApiResponse.class, new ApiResponseDeserializer());

            // 创建gson
            gson = builder.create();
        }
        return gson;
    }

    public static class IntegerDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // If getAsInt throws, a second read through getAsDouble() is tried. Only if that also
            // throws is a JsonParseException raised, carrying the first error's message.
            try {
                return json.getAsInt();
            } catch (Exception e) {
                try {
                    // For example the string "3.9" fails getAsInt, parses as 3.9 here and is
                    // truncated to 3; "-2.5" becomes -2.
                    return (int) json.getAsDouble();
                } catch (Exception ee) {
                    throw new JsonParseException(e.getMessage());
                }
            }
        }
    }

    public static class StringDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                return json.getAsString();
            } catch (Exception e) {
                // An object has no single string value, so getAsString throws and its JSON text is
                // used instead, e.g. {"a":1} becomes the String {"a":1}.
                return json.toString();
            }
        }
    }

    public static class JsonObjectDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JSONObject jsonObject = null;
            try {
                // Gson's tree is printed back to text and re-parsed by org.json; a non-object
                // element such as the string "abc" fails here, is logged, and null is returned.
                jsonObject = new JSONObject(json.toString());
            } catch (JSONException e) {
                Log.w("d", "err, string = " + json.toString());
            }
            return jsonObject;
        }
    }

    public static class JsonArrayDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(json.toString());
            } catch (JSONException e) {
                Log.w("d", "err, string = " + json.toString());
            }
            return jsonArray;
        }
    }

    public static class ApiResponseDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The envelope must be a JSON object; getAsJsonObject throws otherwise.
            JsonObject jsonObject = json.getAsJsonObject();
            ApiResponse response = new ApiResponse();
            // Code
            try {
                // A missing code makes get return null and a non-numeric one fails getAsInt; both
                // are caught and leave code at -1, which ApiResponseConverter then rejects as
                // nonzero.
                response.code = jsonObject.get("code").getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
                response.code = -1;
            }
            // Message
            try {
                JsonElement messageProp = jsonObject.get("message");
                // 兼容包含code, desc的error格式
                if (messageProp == null) {
                    // Accepts error bodies that carry their text under desc; with neither member
                    // present the message is an empty string.
                    messageProp = jsonObject.get("desc");
                }
                if (messageProp != null) {
                    response.message = messageProp.getAsString();
                } else {
                    response.message = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.message = "";
            }
            // 注意: 当"data"字段为JsonObject/JsonArray/JsonString，此处也转为JSON String字符串
            try {
                // String.valueOf keeps nested JSON as text, e.g. {"id":1} stays {"id":1}, a string
                // keeps its quotes, and an absent data member becomes the four letters null.
                response.data = String.valueOf(jsonObject.get("data"));
            } catch (Exception e) {
                e.printStackTrace();
                response.data = "";
            }
            return response;
        }
    }

    /**
     * 从JSONObject转为具体的类型
     *
     * @param json  API返回的数据体
     * @param clazz 需要转换的类
     * @return null or clazz实例
     */
    public static <T> T fromJsonObject(JSONObject json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        Gson gson = getGson();
        T object;
        try {
            object = gson.fromJson(json.toString(), clazz);
            // wrap maps a primitive class such as int.class to Integer so the cast accepts the
            // boxed result; any parse or cast error is printed and null is returned.
            return Primitives.wrap(clazz).cast(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 从JSONArray转为list<T>
     *
     * @param json  API返回的数据体
     * @param clazz 需要转换的类
     * @return null or list实例
     */
    public static <T> List<T> fromJsonArray(JSONArray json, Class<T> clazz) {
        // A null array becomes the text "null", which is not empty, so it is parsed;
        // getAsJsonArray then throws and an empty list is returned.
        String jsonStr = String.valueOf(json);
        List<T> list = new ArrayList<T>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(jsonStr).getAsJsonArray();
                for (JsonElement element : array) {
                    T object = getGson().fromJson(element, clazz);
                    list.add(Primitives.wrap(clazz).cast(object));
                }
            } catch (Exception e) {
                // A failure stops the loop but keeps what was already added, so an error on the
                // third element returns a list of the first two.
                e.printStackTrace();
            }
        }

        return list;
    }

}
