// Stand-in for Minecraft 1.21.1's ServerPlayer: the server's side of a player, which opens a
// container, moves and ticks.
package net.minecraft.server.level;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer {
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu() {
    };
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private Vec3 position = new Vec3(0, 64, 0);

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void openMenu(AbstractContainerMenu menu) {
        containerMenu = menu;
        initMenu(menu);
    }

    private void initMenu(AbstractContainerMenu menu) {
        System.out.println("container opened at " + position);
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
        System.out.println("container closed at " + position);
    }

    public void doTick() {
        // The server's own per-tick work for the player; the stand-in has none
    }
}
