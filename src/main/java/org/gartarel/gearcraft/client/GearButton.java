/*
 * Menu button that keeps Button's click and narration handling but draws itself with flat fills: a
 * 1-pixel border, an inset background and centred text. The primary flag set at creation chooses
 * one of two palettes, and hover state, read on every frame, switches border and background within
 * that palette. Instances are made only through the static create() factory.
 */
package org.gartarel.gearcraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Custom styled gear button for the menu screens.
 * Two color variants: primary and secondary.
 */
@OnlyIn(Dist.CLIENT)
public class GearButton extends Button {

    private final boolean primary;

    private GearButton(int x, int y, int w, int h, Component text, OnPress onPress, boolean primary) {
        super(x, y, w, h, text, onPress, DEFAULT_NARRATION);
        this.primary = primary;
    }

    public static GearButton create(int x, int y, int w, int h, Component text, OnPress onPress, boolean primary) {
        return new GearButton(x, y, w, h, text, onPress, primary);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        boolean hov = isHovered();
        int border, bg, text;

        // Primary buttons keep the same text colour on hover; only their border and background
        // change.
        if (primary) {
            border = hov ? 0xFFC8A96E : 0xFF7A5C2A;
            bg = hov ? 0xF03C260A : 0xF0281806;
            text = 0xFFE8C87A;
        } else {
            border = hov ? 0xFFC8A96E : 0xFF5A3C14;
            bg = hov ? 0xE6321E08 : 0xD91E1205;
            text = hov ? 0xFFF0D890 : 0xFFC8A96E;
        }

        int x0 = getX(), y0 = getY(), w = getWidth(), h = getHeight();

        // Border (1px top/bottom, 1px left/right)
        g.fill(x0, y0, x0 + w, y0 + 1, border);
        g.fill(x0, y0 + h - 1, x0 + w, y0 + h, border);
        g.fill(x0, y0, x0 + 1, y0 + h, border);
        g.fill(x0 + w - 1, y0, x0 + w, y0 + h, border);

        // Fill
        g.fill(x0 + 1, y0 + 1, x0 + w - 1, y0 + h - 1, bg);

        // Text
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(),
                x0 + w / 2, y0 + (h - 8) / 2, text);
    }
}
