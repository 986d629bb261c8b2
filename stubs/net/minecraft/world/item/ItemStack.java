// Stands in for Minecraft's item stack: its item, its tag and its tooltip.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public class ItemStack {
    private final Item item;
    private final CompoundTag tag = new CompoundTag();

    public ItemStack(Item item) { this.item = item; }

    public ItemStack(Block block) { this(block.asItem()); }

    public Item m_41720_() { return item; }

    public CompoundTag getOrCreateTag() { return tag; }

    public List<Component> getTooltipLines() {
        // The tooltip holds only the item's name before listeners run, unlike Minecraft's, which
        // adds lines such as enchantments.
        final List<Component> lines = new ArrayList<>(List.of(Component.literal(item.toString())));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, lines));
        return lines;
    }
}
