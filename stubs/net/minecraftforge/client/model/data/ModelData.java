// Stand-in.
package net.minecraftforge.client.model.data;

import java.util.HashMap;
import java.util.Map;

public record ModelData(Map<ModelProperty<?>, Object> values) {
    public static final ModelData EMPTY = new ModelData(Map.of());

    public <T> T get(ModelProperty<T> property) { return (T) values.get(property); }

    public Builder derive() { return new Builder(new HashMap<>(values)); }

    public record Builder(Map<ModelProperty<?>, Object> values) {
        public <T> Builder with(ModelProperty<T> property, T value) {
            // Unlike Forge, the value is stored without being tested against the property.
            values.put(property, value);
            return this;
        }

        public ModelData build() { return new ModelData(Map.copyOf(values)); }
    }
}
