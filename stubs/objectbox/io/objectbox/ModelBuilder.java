// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the model a store is opened with: its entities and their properties, by name and id. The
 * stand-in's model is JSON of just those; the store checks its entities against it.
 */
public class ModelBuilder {
    static final class EntityModel {
        String name;
        int id;
        List<PropertyModel> properties = new ArrayList<>();
    }

    static final class PropertyModel {
        String name;
        int id;
    }

    private final List<EntityModel> entities = new ArrayList<>();

    /**
     * Ignores its arguments, as do the uid, flags and type arguments below; ObjectBox writes all
     * of them into the model it builds.
     */
    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        EntityModel entity = new EntityModel();
        entity.name = name;
        entities.add(entity);
        return new EntityBuilder(entity);
    }

    public byte[] build() {
        return new Gson().toJson(entities).getBytes(StandardCharsets.UTF_8);
    }

    static EntityModel[] parse(byte[] bytes) {
        return new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), EntityModel[].class);
    }

    public class EntityBuilder {
        private final EntityModel entity;

        EntityBuilder(EntityModel entity) {
            this.entity = entity;
        }

        public EntityBuilder id(int id, long uid) {
            entity.id = id;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyModel property = new PropertyModel();
            property.name = name;
            entity.properties.add(property);
            return new PropertyBuilder(property);
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        private final PropertyModel property;

        PropertyBuilder(PropertyModel property) {
            this.property = property;
        }

        public PropertyBuilder id(int id, long uid) {
            property.id = id;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }
    }
}
