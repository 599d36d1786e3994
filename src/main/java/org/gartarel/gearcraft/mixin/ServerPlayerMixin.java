/*
 * Closes a player's open container once they move more than 8 blocks from where it was opened.
 * initMenu records the player's position whenever a menu is set up. At the end of each tick, the
 * current position is compared against it by squared distance. The stored position is cleared when
 * this check closes the container, or when the player is back on their own inventory menu.
 */
package org.gartarel.gearcraft.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    @Unique
    private Vec3 launchermod$containerOpenPos = null;

    @Inject(method = "initMenu", at = @At("HEAD"))
    private void launchermod$onInitMenu(AbstractContainerMenu menu, CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        launchermod$containerOpenPos = player.position();
    }

    @Inject(method = "doTick", at = @At("TAIL"))
    private void launchermod$onDoTick(CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (player.containerMenu != player.inventoryMenu && launchermod$containerOpenPos != null) {
            // 64 is a squared distance, meaning 8 blocks, which avoids taking a square root every
            // tick.
            if (player.position().distanceToSqr(launchermod$containerOpenPos) > 64.0) {
                player.closeContainer();
                launchermod$containerOpenPos = null;
            }
        } else if (player.containerMenu == player.inventoryMenu) {
            launchermod$containerOpenPos = null;
        }
    }
}
