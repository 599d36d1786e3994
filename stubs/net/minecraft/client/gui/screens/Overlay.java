// Stand-in for Minecraft's Overlay: drawn over everything while it is set, such as the loading overlay.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public abstract class Overlay {
    public abstract void render(GuiGraphics g, int mouseX, int mouseY, float partialTick);
}
