// Stands in for Forge's mod loader: mods.toml check, construction with a mod bus, registry and setup events.
package net.minecraftforge.fml;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static void load(Class<?> modClass) throws Exception {
        final String modId = modClass.getAnnotation(Mod.class).value();
        final List<Config> mods;
        try (Reader reader = new InputStreamReader(modClass.getResourceAsStream("/META-INF/mods.toml"), "UTF-8")) {
            mods = new TomlParser().parse(reader).get("mods");
        }
        if (mods.stream().noneMatch(mod -> modId.equals(mod.get("modId")))) throw new IllegalStateException("No mods.toml declares the mod id " + modId);

        final EventBus modBus = new EventBus();
        ModLoadingContext.current = new ModLoadingContext(modId, new FMLJavaModLoadingContext(modBus));
        try {
            modClass.getConstructor().newInstance();
        } finally {
            ModLoadingContext.current = null;
        }
        Registry.keys().forEach(key -> modBus.post(new RegisterEvent(key)));
        // Posted on the calling thread, where Forge dispatches this setup event to mods in
        // parallel on worker threads.
        modBus.post(new FMLCommonSetupEvent());
    }
}
