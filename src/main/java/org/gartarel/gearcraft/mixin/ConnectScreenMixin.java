/*
 * Reskins the connecting screen: a tick counter animates a rotating gear glyph and three progress
 * dots, and the render hook draws the whole layout itself before cancelling the stock render.
 * tickCounter is the only state shared between the tick and render hooks. The connect hook
 * intercepts the three-argument info log call. A message containing "Connecting to {}, {}" is
 * written at debug level with its two arguments dropped, while any other message through that call
 * is passed on unchanged.
 */
package org.gartarel.gearcraft.mixin;

import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ConnectScreen.class)
public class ConnectScreenMixin {

    /**
     * Counts screen ticks from zero for each screen instance and drives both the gear rotation and
     * the dot phase.
     */
    private int tickCounter = 0;

    @Redirect(method = "connect", at = @At(value = "INVOKE", target = "Lorg/slf4j/Logger;info(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)V", remap = false))
    private void suppressConnectingLog(Logger instance, String message, Object arg1, Object arg2) {
        // The null check keeps contains from throwing, and in the matching case neither argument
        // reaches the log.
        if (message != null && message.contains("Connecting to {}, {}")) {
            instance.debug("Connecting to hidden remote server...");
        } else {
            instance.info(message, arg1, arg2);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void customTick(CallbackInfo ci) { tickCounter++; }

    /**
     * The whole screen is drawn here and vanilla render is cancelled, so nothing of the stock
     * layout appears but its widgets.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void customRender(GuiGraphics g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        int w = g.guiWidth();
        int h = g.guiHeight();
        int cx = w / 2;

        // Full-screen background
        g.fill(0, 0, w, h, 0xFF14100C);

        // Subtle grid lines
        int gc = 0x14785014;
        // One-pixel lines every 32 pixels; the low alpha in the colour keeps them faint over the
        // background.
        for (int x = 0; x < w; x += 32) g.fill(x, 0, x + 1, h, gc);
        for (int y = 0; y < h; y += 32) g.fill(0, y, w, y + 1, gc);

        // Corner brackets
        int cLen = 20; int cOff = 8; int cc = 0xB37A5C2A;
        // Each corner gets a 20-pixel horizontal and vertical stroke set 8 pixels in from the
        // edges, mirrored using w and h.
        g.fill(cOff, cOff, cOff + cLen, cOff + 1, cc);
        g.fill(cOff, cOff, cOff + 1, cOff + cLen, cc);
        g.fill(w - cOff - cLen, cOff, w - cOff, cOff + 1, cc);
        g.fill(w - cOff - 1, cOff, w - cOff, cOff + cLen, cc);
        g.fill(cOff, h - cOff - 1, cOff + cLen, h - cOff, cc);
        g.fill(cOff, h - cOff - cLen, cOff + 1, h - cOff, cc);
        g.fill(w - cOff - cLen, h - cOff - 1, w - cOff, h - cOff, cc);
        g.fill(w - cOff - 1, h - cOff - cLen, w - cOff, h - cOff, cc);

        // Rivets
        int rb = 0xFF1E1408; int rd = 0xFF3A2C14;
        // Rivets are 5 pixels wide, so w - 9 leaves the same 4-pixel margin on the right as x = 4
        // does on the left.
        drawRivet(g, 4, 4, rb, rd); drawRivet(g, w - 9, 4, rb, rd);
        drawRivet(g, 4, h - 9, rb, rd); drawRivet(g, w - 9, h - 9, rb, rd);

        Font font = Minecraft.getInstance().font;

        // Title
        int titleY = h / 3 - 20;
        // Under the 1.5 scale, coordinates are divided by the scale before drawing. With cx = 240,
        // sx = 160 - tw/2, and that scales back to text centred at 240 on screen.
        g.pose().pushPose();
        float scale = 1.5f;
        g.pose().scale(scale, scale, 1.0f);
        String title = "GEARCRAFT";
        int tw = font.width(title);
        int sx = (int)(cx / scale) - tw / 2;
        int sy = (int)(titleY / scale);
        // The dark copy is drawn one pixel down and right first, so it reads as a shadow behind
        // the gold text.
        g.drawString(font, title, sx + 1, sy + 1, 0xCC000000, false);
        g.drawString(font, title, sx, sy, 0xFFE8C87A, false);
        g.pose().popPose();

        // The outer ring is a 70x70 box centred on the screen centre, and the inner one is inset
        // by 4 pixels on each side.
        int ringSize = 35;
        int ringX = cx - ringSize;
        int ringY = h / 2 - ringSize;
        drawRect(g, ringX, ringY, ringSize * 2, ringSize * 2, 0xFF3A2C14, 2);
        drawRect(g, ringX + 4, ringY + 4, ringSize * 2 - 8, ringSize * 2 - 8, 0xFF5A3C14, 1);

        g.pose().pushPose();
        // Translating to the centre before rotating makes the glyph spin in place, and y = -4 puts
        // the middle of an 8-pixel glyph on the pivot.
        g.pose().translate(cx, h / 2, 0.0f);
        // Three degrees per tick, with partialTick smoothing between ticks: tickCounter 30 with
        // partialTick 0.5 gives 91.5 degrees.
        float rotation = (tickCounter + partialTick) * 3.0f;
        g.pose().mulPose(Axis.ZP.rotationDegrees(rotation));
        g.drawCenteredString(font, "⚙", 0, -4, 0xCCC8A96E);
        g.pose().popPose();

        int textY = ringY + ringSize * 2 + 12;
        g.drawCenteredString(font, "Установка соединения", cx, textY, 0xFFA08040);

        // The phase advances every 7 ticks and cycles 0 to 3, and dots with index below it are
        // lit. At tickCounter 20 the phase is 2, so the first two dots are lit.
        int dotPhase = (tickCounter / 7) % 4;
        int dotY = textY + 14;
        int dotSpacing = 10;
        for (int i = 0; i < 3; i++) {
            // The dots are centred at cx - 10, cx and cx + 10, and each 5x5 square spans dx - 2 to
            // dx + 2.
            int dx = cx - dotSpacing + i * dotSpacing;
            int dotColor = i < dotPhase ? 0xFFC8A96E : 0xFF5A3C14;
            g.fill(dx - 2, dotY - 2, dx + 3, dotY + 3, dotColor);
        }
        // Vanilla render is cancelled, so the widgets (the Cancel button) are drawn here, over the
        // custom layout.
        for (GuiEventListener listener : ((Screen)(Object)this).children()) {
            // Only children that are AbstractWidget are drawn; other listeners have nothing to
            // render here.
            if (listener instanceof AbstractWidget widget) widget.render(g, mouseX, mouseY, partialTick);
        }

        // Must stay after the widget loop, because cancelling suppresses the stock render that
        // would otherwise draw them.
        ci.cancel();
    }

    // Specialized drawRivet (5x5)
    private void drawRivet(GuiGraphics g, int x, int y, int bg, int border) {
        // A 5x5 square in the border colour, then a 3x3 inner square in the body colour.
        g.fill(x, y, x + 5, y + 5, border);
        g.fill(x + 1, y + 1, x + 4, y + 4, bg);
    }

    // Helper to draw thick rect
    private void drawRect(GuiGraphics g, int x, int y, int w, int h, int color, int thick) {
        // Draws only the four edges, each thick pixels wide, and leaves the inside unfilled; the
        // strips overlap at the corners.
        g.fill(x, y, x + w, y + thick, color);
        g.fill(x, y + h - thick, x + w, y + h, color);
        g.fill(x, y, x + thick, y + h, color);
        g.fill(x + w - thick, y, x + w, y + h, color);
    }
}
