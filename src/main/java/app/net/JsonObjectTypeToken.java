package app.net;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

// JSON Object 辅助类
public class JsonObjectTypeToken extends TypeToken<JSONObject> { }
