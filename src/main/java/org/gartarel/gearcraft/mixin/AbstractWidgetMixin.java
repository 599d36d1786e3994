/*
 * Replaces the default drawing of plain buttons on the pause menu with a flat bordered panel and a
 * centred label. The hook runs at the start of renderWidget and cancels it only after drawing its
 * own version. On every other screen, and for any GearButton, it returns early and the stock
 * rendering runs unchanged.
 */
package org.gartarel.gearcraft.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;

import org.gartarel.gearcraft.client.GearButton;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractButton.class)
public abstract class AbstractWidgetMixin {
    @Inject(method = "renderWidget", at = @At("HEAD"), cancellable = true)
    private void launchermod$steampunkRender(GuiGraphics g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if ((Object) this instanceof Button button) {
            // GearButton instances are left alone so they keep their own rendering.
            if (button instanceof GearButton) return;

            Minecraft mc = Minecraft.getInstance();
            // Only the pause menu gets this look; elsewhere the method falls through without
            // cancelling.
            if (mc.screen instanceof PauseScreen) {
                boolean hov = button.isHovered();

                int border = hov ? 0xFFC8A96E : 0xFF5A3C14;
                int bg = hov ? 0xE6321E08 : 0xD91E1205;
                int text = hov ? 0xFFF0D890 : 0xFFC8A96E;

                int x0 = button.getX();
                int y0 = button.getY();
                int w = button.getWidth();
                int h = button.getHeight();

                // Four one-pixel strips form the border, and the fill is inset by one pixel so it
                // does not cover them; a 200x20 button gets a 198x18 background.
                g.fill(x0, y0, x0 + w, y0 + 1, border);
                g.fill(x0, y0 + h - 1, x0 + w, y0 + h, border);
                g.fill(x0, y0, x0 + 1, y0 + h, border);
                g.fill(x0 + w - 1, y0, x0 + w, y0 + h, border);
                g.fill(x0 + 1, y0 + 1, x0 + w - 1, y0 + h - 1, bg);

                // The label is centred vertically assuming 8-pixel glyphs: for h = 20 the text top
                // sits at y0 + 6.
                g.drawCenteredString(mc.font, button.getMessage(), x0 + w / 2, y0 + (h - 8) / 2, text);
                // Cancelling stops the stock button sprite and label from being drawn over this
                // panel.
                ci.cancel();
            }
        }
    }
}
