package app.storage.store;

import a.s.y;

import com.ralvalor.worldzs.bean.MyObjectBox;

import io.objectbox.BoxStore;

import java.io.File;

/**
 * The main source of objects.
 */
public class ObjectBoxStore {

    public static final BoxStore store;

    static {
        e.a.c_2 builder = MyObjectBox.builder();
        String name = "objectbox";
        File baseDirectory = new File(y.b().getFilesDir(), "objectbox");
        File directory = builder.b;
        // 设置基础目录
        if (directory != null) {
            throw new IllegalArgumentException("Already has directory, cannot assign base directory");
        }
        builder.c = baseDirectory;
        // 设置数据库名称
        if (directory != null) {
            throw new IllegalArgumentException("Already has directory, cannot assign name");
        }
        builder.d = "basic";
        // 未指定目录时由基础目录和名称组合得到
        if (directory == null) {
            if ("basic" != null) {
                name = "basic";
            }
            builder.d = name;
            File base = builder.c;
            builder.b = base != null ? new File(base, name) : new File(name);
        }
        store = new BoxStore(builder);
    }
}
