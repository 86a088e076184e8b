/*
 * Holds one API envelope: an int code, a message and data, where data keeps the payload as JSON
 * text to be parsed again into the caller's type.
 */
package app.net;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public String data;

    @Override
    public String toString() {
        return "ApiResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
