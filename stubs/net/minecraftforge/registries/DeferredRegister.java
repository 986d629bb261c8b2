// Stands in for Forge's deferred register: entries registered on their registry's RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public record DeferredRegister<T>(ResourceKey<? extends Registry<T>> registryKey, String modid, Map<RegistryObject<T>, Supplier<? extends T>> entries) {
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new DeferredRegister<>(registryKey, modid, new LinkedHashMap<>());
    }

    /**
     * A repeated name adds a second entry here, where Forge throws an IllegalArgumentException for
     * a duplicate registration.
     */
    public RegistryObject<T> register(String name, Supplier<? extends T> supplier) {
        final RegistryObject<T> entry = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(entry, supplier);
        return entry;
    }

    public void register(IEventBus modBus) {
        modBus.addListener((RegisterEvent event) -> {
            if (event.getRegistryKey().equals(registryKey)) entries.forEach((entry, supplier) -> {
                entry.value = supplier.get();
                Registry.of(registryKey).register(entry.getId(), entry.value);
            });
        });
    }
}
