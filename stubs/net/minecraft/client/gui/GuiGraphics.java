// Stand-in for Minecraft's GuiGraphics: paints the GUI's fills, text and textures onto an image
// with Java 2D, through the pose's matrix.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final Graphics2D g2;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
        this.g2 = image.createGraphics();
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    private Graphics2D posed(int color) {
        // Only the 2D scale, shear and translation of the pose reach Java 2D, so z and perspective
        // are dropped. Minecraft instead sends vertices through the full 4x4 matrix.
        g2.setTransform(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m30(), pose.m31()));
        g2.setColor(new Color(color, true));
        return g2;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        posed(color).fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /** Top colour to bottom colour. */
    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        posed(top).setPaint(new GradientPaint(0, y0, new Color(top, true), 0, y1, new Color(bottom, true)));
        g2.fillRect(x0, y0, x1 - x0, y1 - y0);
    }

    /** Draws with the top of the text at y, and returns where the text ends. */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (shadow) drawString(font, text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000, false);
        posed(color).setFont(font.awt);
        g2.drawString(text, x, y + font.metrics.getAscent() - 1);
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /** Draws the region at u, v of a texture taken as textureWidth by textureHeight in size. */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage source = minecraft.textures.get(texture);
        // A texture that was not loaded draws nothing here. Minecraft draws its missing-texture
        // pattern instead.
        if (source == null) return;
        float sx = (float) source.getWidth() / textureWidth;
        float sy = (float) source.getHeight() / textureHeight;
        posed(0).drawImage(source, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
                (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }
}
