/*
 * Opens the ObjectBox database once, on first class access, under the app's files directory in
 * "objectbox" with the name "basic", and shares it as a static store. DisplayUtils.appContext must
 * be set before that first access.
 */
package app.storage.store;

import com.ralvalor.worldzs.bean.MyObjectBox;

import io.objectbox.BoxStore;

import common.util.DisplayUtils;

import java.io.File;

/**
 * The main source of objects.
 */
public class ObjectBoxStore {

    public static final BoxStore store;

    static {
        // 基础目录 objectbox, 数据库名称 basic
        File baseDirectory = new File(DisplayUtils.appContext.getFilesDir(), "objectbox");
        store = MyObjectBox.builder().baseDirectory(baseDirectory).name("basic").build();
    }
}
