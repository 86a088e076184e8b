/*
 * Loads a whole asset file into memory and decodes it as UTF-8 text.
 */
package common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's own assets.
 */
public class AppUtils {

    /**
     * The whole text of an asset file, or null when it can't be read.
     */
    public static String readAsset(Context context, String name) {
        // try-with-resources closes the stream on every path, including a read error.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end and never 0 for a non-empty buffer, so > 0 stops only at
            // the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
