// Stand-in for Minecraft 26.1's ItemStack; holds no item.
package net.minecraft.world.item;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack();

	public ItemStack copy() {
		return this == EMPTY ? EMPTY : new ItemStack();
	}
}
