package app.net;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

// JSON Array 辅助类
public class JsonArrayTypeToken extends TypeToken<JSONArray> {
}
