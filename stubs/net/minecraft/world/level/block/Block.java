// Stands in for Minecraft's block, with the item that places it.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;

public class Block {
    private final Item item;

    public Block(String name) { this.item = new Item(name); }

    public Item asItem() { return item; }
}
