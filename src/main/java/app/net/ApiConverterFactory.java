/*
 * Plugs into Retrofit as a converter factory built around one Gson instance. Each response body is
 * read as text and, when it contains a "code" member, treated as an envelope: a nonzero code
 * becomes an ApiException, otherwise the payload held in ApiResponse.data is parsed a second time
 * into the requested type. Request bodies are written as UTF-8 JSON by the Gson adapter for the
 * parameter type.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.ralvalor.framework.network.ApiException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiConverterFactory extends Converter.Factory {

    public final Gson gson;

    public ApiConverterFactory(Gson gson) {
        // Fails at construction, so neither converter ever runs with a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returns a converter for every type, so Retrofit never asks factories added after this
        // one for a response converter.
        return new ApiResponseConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once per parameter type when Retrofit builds the converter,
        // then reused for each request.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ApiRequestConverter<>(gson, adapter);
    }

    public class ApiResponseConverter<T> implements Converter {
        public final Gson gson;
        public final Type type;

        public ApiResponseConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override public Object convert(Object value) throws IOException {
            // The whole body is read into a string and a plain substring test picks the path:
            // {"id":1} has no "code": text and is parsed directly as type, while any body
            // containing it, even inside nested data, is read as an envelope.
            String json = ((ResponseBody) value).string();
            // 非APIResponse格式
            if (!json.contains("\"code\":")) {
                return gson.fromJson(json, type);
            }
            //  APIResponse格式
            ApiResponse response = gson.fromJson(json, (Type) ApiResponse.class);
            // wrap leaves a non-primitive class unchanged, so this only casts response; a null
            // result ends the call with an IOException.
            Object object = Primitives.wrap(ApiResponse.class).cast(response);
            if (object == null) {
                throw new IOException("response为空，请求失败");
            }
            // Any nonzero code, including the -1 that JsonUtils' deserializer sets for an
            // unreadable code, is thrown with the whole envelope.
            if (response.code != 0) {
                throw new ApiException(response);
            }
            // 返回实际结果
            if (type.equals(ApiResponse.class)) {
                return object;
            }
            // 返回JSONObject
            if (new JsonObjectTypeToken().getType().equals(type)) {
                // data is JSON text; if parsing it gives null, for instance when JsonUtils'
                // deserializer stored "null" for an absent data member, an empty JSONObject is
                // returned instead, and the array branch below does the same.
                JSONObject result = gson.fromJson(response.data, type);
                if (result == null) {
                    result = new JSONObject();
                }
                return result;
            }
            // 返回JSONArray
            if (new JsonArrayTypeToken().getType().equals(type)) {
                JSONArray result = gson.fromJson(response.data, type);
                if (result == null) {
                    result = new JSONArray();
                }
                return result;
            }
            // 返回其他结果
            T entity = gson.fromJson(response.data, type);
            if (entity == null) {
                throw new ApiException(-1, "解析数据为空，请检查JSON");
            }
            return entity;
        }
    }

    public final class ApiRequestConverter<T> implements Converter<T, RequestBody> {
        public final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public ApiRequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);

            JsonWriter jsonWriter = gson.newJsonWriter(writer);

            adapter.write(jsonWriter, value);

            // Closing the JsonWriter flushes the OutputStreamWriter, so every byte is in the
            // buffer before it is read out.
            jsonWriter.close();

            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
