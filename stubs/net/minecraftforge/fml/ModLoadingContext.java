// Stands in for Forge's mod loading context: the mod being constructed, and its configs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public record ModLoadingContext(String modId, Object extension) {
    static ModLoadingContext current;

    public static ModLoadingContext get() { return current; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { ModConfig.register(new ModConfig(type, spec, modId)); }
}
