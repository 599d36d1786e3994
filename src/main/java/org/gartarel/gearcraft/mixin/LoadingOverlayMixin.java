/*
 * Takes over the loading overlay's render and keeps its bookkeeping while replacing its visuals.
 * Each frame it smooths the reload progress, feeds the progress meter, and draws a custom
 * background, title, progress bar and status line. The shadow fields read and write the overlay's
 * own state, so changes here are seen by the rest of that class. fadeOutStart stays at -1 until
 * the first frame that sees the reload done. That frame stamps it and runs the finish callback,
 * and the overlay is removed once a second has passed.
 */
package org.gartarel.gearcraft.mixin;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;
import net.neoforged.fml.earlydisplay.DisplayWindow;
import net.neoforged.fml.loading.progress.ProgressMeter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.neoforged.neoforge.client.loading.NeoForgeLoadingOverlay")
public class LoadingOverlayMixin {

    @Shadow private Minecraft minecraft;
    @Shadow private ReloadInstance reload;
    @Shadow private Consumer<Optional<Throwable>> onFinish;
    @Shadow private DisplayWindow displayWindow;
    @Shadow private ProgressMeter progressMeter;
    @Shadow private float currentProgress;
    @Shadow private long fadeOutStart;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void launchermod$customLoadingRender(GuiGraphics g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        long millis = Util.getMillis();
        // Seconds since the fade began, or -1 before it. It is computed before the finish check,
        // so the frame that starts the fade still reads -1.
        float fadeOutTimer = fadeOutStart > -1L ? (millis - fadeOutStart) / 1000.0F : -1.0F;
        // Each frame moves 5% of the way toward the real progress: current 0.5 with actual 1.0
        // gives 0.525. The clamp keeps the result within 0 to 1.
        currentProgress = Mth.clamp(currentProgress * 0.95F + reload.getActualProgress() * 0.05F, 0.0F, 1.0F);
        // The meter takes 0 to 1000, rounded up, so 0.525 becomes 525.
        progressMeter.setAbsolute(Mth.ceil(currentProgress * 1000));

        int w = minecraft.getWindow().getGuiScaledWidth();
        int h = minecraft.getWindow().getGuiScaledHeight();
        int cx = w / 2;

        // Full-screen background
        g.fill(0, 0, w, h, 0xFF14100C);

        // Subtle grid pattern
        int gc = 0x14785014;
        for (int x = 0; x < w; x += 32) g.fill(x, 0, x + 1, h, gc);
        for (int y = 0; y < h; y += 32) g.fill(0, y, w, y + 1, gc);

        // Decorative Gear Circles (faded)
        drawGearCircle(g, w - 40, -60, 100, 0x18C8A96E);
        drawGearCircle(g, 10, h - 30, 60, 0x18C8A96E);

        // Decorative corner brackets
        int cLen = 20; int cOff = 8; int cc = 0xB37A5C2A;
        g.fill(cOff, cOff, cOff + cLen, cOff + 1, cc);
        g.fill(cOff, cOff, cOff + 1, cOff + cLen, cc);
        g.fill(w - cOff - cLen, cOff, w - cOff, cOff + 1, cc);
        g.fill(w - cOff - 1, cOff, w - cOff, cOff + cLen, cc);
        g.fill(cOff, h - cOff - 1, cOff + cLen, h - cOff, cc);
        g.fill(cOff, h - cOff - cLen, cOff + 1, h - cOff, cc);
        g.fill(w - cOff - cLen, h - cOff - 1, w - cOff, h - cOff, cc);
        g.fill(w - cOff - 1, h - cOff - cLen, w - cOff, h - cOff, cc);

        // Rivets in corners
        int rb = 0xFF1E1408; int rd = 0xFF3A2C14;
        drawRivet(g, 4, 4, rb, rd); drawRivet(g, w - 9, 4, rb, rd);
        drawRivet(g, 4, h - 9, rb, rd); drawRivet(g, w - 9, h - 9, rb, rd);

        // Title
        int titleY = h / 3 - 20;
        g.pose().pushPose();
        float scale = 2.0f;
        g.pose().scale(scale, scale, 1.0f);
        String title = "GEARCRAFT";
        int tw = minecraft.font.width(title);
        // Under the 2x scale, cx / 2 - tw / 2 centres the title on screen, because the scaled
        // width tw doubles back to the full width.
        int sx = (int)(cx / scale) - tw / 2;
        int sy = (int)(titleY / scale);
        g.drawString(minecraft.font, title, sx + 1, sy + 1, 0xCC000000, false);
        g.drawString(minecraft.font, title, sx, sy, 0xFFE8C87A, false);
        g.pose().popPose();

        // Subtitle
        int subY = titleY + 30;
        g.drawCenteredString(minecraft.font, "Loading Resources", cx, subY, 0xFF7A6040);

        // Progress Bar
        int barW = 220; int barX = cx - barW / 2; int barY = subY + 24;
        // Truncated, so 0.999 shows 99 and 100 appears only once progress reaches exactly 1.0.
        int pct = (int)(Math.min(currentProgress, 1.0F) * 100);

        // Labels
        g.drawString(minecraft.font, "Progress", barX, barY - 10, 0xFF5A4020, false);
        String pctStr = pct + "%";
        // Right-aligned by subtracting the text width from the bar's right end.
        g.drawString(minecraft.font, pctStr, barX + barW - minecraft.font.width(pctStr), barY - 10, 0xFF5A4020, false);

        // Track
        g.fill(barX - 1, barY - 1, barX + barW + 1, barY + 5, 0xFF2A1E0A);
        g.fill(barX, barY, barX + barW, barY + 4, 0xFF1E140A);

        // Fill width is proportional to progress: 0.5 fills 110 of 220 pixels. The 2-pixel bright
        // cap is drawn only when the fill is wider than 2.
        int filled = (int)(barW * Math.min(currentProgress, 1.0F));
        if (filled > 0) {
            g.fillGradient(barX, barY, barX + filled, barY + 4, 0xFF7A5020, 0xFFE8C060);
            if (filled > 2) g.fill(barX + filled - 2, barY - 1, barX + filled, barY + 5, 0xCCF0D060);
        }

        // Ticks
        int tickY = barY + 6;
        for (int i = 0; i <= 10; i++) {
            // There are eleven ticks at 22-pixel steps, from barX to barX + 220, marking each 10%.
            int tx = barX + barW * i / 10;
            g.fill(tx, tickY, tx + 1, tickY + 4, 0xFF2A1E0A);
        }

        // Status text
        String status = getStatusText(pct);
        g.drawCenteredString(minecraft.font, status, cx, tickY + 10, 0xFF3A2C14);

        // Version label
        g.drawString(minecraft.font, "1.21.1 · NeoForge", 14, h - 14, 0xCC3D2E18, false);

        // Stamping fadeOutStart first means later frames skip this block, so onFinish is called
        // once. checkExceptions throws any reload failure, which is then passed to the callback
        // instead of an empty Optional.
        if (this.fadeOutStart == -1L && this.reload.isDone()) {
            this.fadeOutStart = Util.getMillis();
            try {
                this.reload.checkExceptions();
                this.onFinish.accept(Optional.empty());
            } catch (Throwable throwable) {
                this.onFinish.accept(Optional.of(throwable));
            }
            if (this.minecraft.screen != null) {
                // The current screen is initialised again at the current GUI-scaled size.
                this.minecraft.screen.init(minecraft, this.minecraft.getWindow().getGuiScaledWidth(), this.minecraft.getWindow().getGuiScaledHeight());
            }
        }
        if (fadeOutTimer >= 1.0F) {
            // Clearing the overlay one second after the fade began ends these render calls.
            this.minecraft.setOverlay(null);
        }

        // Stops the stock overlay rendering from running after the custom drawing.
        ci.cancel();
    }

    /**
     * Picks a label from 20-point bands of the shown percentage alone, for example 45 gives
     * "Building meshes...". Only 100 gives "Ready".
     */
    private String getStatusText(int pct) {
        if (pct < 20) return "Initializing...";
        if (pct < 40) return "Loading textures...";
        if (pct < 60) return "Building meshes...";
        if (pct < 80) return "Compiling shaders...";
        if (pct < 100) return "Preparing world...";
        return "Ready";
    }

    private void drawGearCircle(GuiGraphics g, int cx, int cy, int r, int color) {
        g.fill(cx - r, cy - r, cx + r, cy - r + 1, color);
        g.fill(cx - r, cy + r - 1, cx + r, cy + r, color);
        g.fill(cx - r, cy - r, cx - r + 1, cy + r, color);
        g.fill(cx + r - 1, cy - r, cx + r, cy + r, color);
    }

    private void drawRivet(GuiGraphics g, int x, int y, int bg, int border) {
        g.fill(x, y, x + 5, y + 5, border);
        g.fill(x + 1, y + 1, x + 4, y + 4, bg);
    }
}
