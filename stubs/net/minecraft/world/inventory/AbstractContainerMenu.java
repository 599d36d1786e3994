// Stand-in for Minecraft's AbstractContainerMenu: a player's open menu, a container or the inventory.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
