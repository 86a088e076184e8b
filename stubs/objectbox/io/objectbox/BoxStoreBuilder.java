// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Opens a store in the folder baseDirectory/name, for the model and the entities given. */
public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entities = new ArrayList<>();
    File baseDirectory;
    String name = "objectbox";

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder baseDirectory(File baseDirectory) {
        this.baseDirectory = baseDirectory;
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
