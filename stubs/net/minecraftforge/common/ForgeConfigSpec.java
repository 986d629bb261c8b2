// Stands in for Forge's config spec: int values by path; missing or out of range gives the default.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ForgeConfigSpec {
    private UnmodifiableConfig config;

    public void setConfig(UnmodifiableConfig config) { this.config = config; }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            final List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            return new IntValue(spec, valuePath, defaultValue, min, max);
        }

        public ForgeConfigSpec build() { return spec; }
    }

    public record IntValue(ForgeConfigSpec spec, List<String> path, int defaultValue, int min, int max) {
        public Integer get() {
            // With no config set this gives the default, where Forge throws an
            // IllegalStateException for a value read before its config loads.
            final Object value = spec.config == null ? null : spec.config.get(path);
            return value instanceof Integer i && i >= min && i <= max ? i : defaultValue;
        }
    }
}
