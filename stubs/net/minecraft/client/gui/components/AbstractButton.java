// Stand-in for Minecraft's AbstractButton: a widget pressed by a click, drawn in the game's own
// plain grey look.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x0 = getX(), y0 = getY(), x1 = x0 + getWidth(), y1 = y0 + getHeight();
        // Minecraft draws buttons from sprites. This instead paints a black border, or a white one
        // when hovered, around a grey face.
        g.fill(x0, y0, x1, y1, isHovered() ? 0xFFFFFFFF : 0xFF000000);
        g.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, isHovered() ? 0xFF8C8C8C : 0xFF6E6E6E);
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), (x0 + x1) / 2, y0 + (getHeight() - 8) / 2, 0xFFFFFFFF);
    }
}
