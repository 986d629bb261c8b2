// Stands in for Forge's mod configs: each spec, loaded from <dir>/<modid>-<type>.toml (if any).
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    private static final List<ModConfig> CONFIGS = new ArrayList<>();

    public enum Type { COMMON, CLIENT, SERVER }

    public static void register(ModConfig config) { CONFIGS.add(config); }

    public static void loadConfigs(Type type, Path directory) {
        for (ModConfig config : CONFIGS) {
            // A missing file leaves every value at its default and writes nothing, where Forge
            // creates the file filled with defaults.
            if (config.type == type)
                config.spec.setConfig(new TomlParser().parse(directory.resolve(config.modId + "-" + type.name().toLowerCase() + ".toml"), FileNotFoundAction.READ_NOTHING));
        }
    }
}
