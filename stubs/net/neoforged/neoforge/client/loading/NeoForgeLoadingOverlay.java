// Stand-in for NeoForge's loading overlay: a plain bar of the resource reload's progress; once the
// reload is done, it removes itself and calls the finish callback.
package net.neoforged.neoforge.client.loading;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;
import net.neoforged.fml.earlydisplay.DisplayWindow;
import net.neoforged.fml.loading.progress.ProgressMeter;

public class NeoForgeLoadingOverlay extends Overlay {
    private Minecraft minecraft;
    private ReloadInstance reload;
    private Consumer<Optional<Throwable>> onFinish;
    private DisplayWindow displayWindow;
    private ProgressMeter progressMeter = new ProgressMeter();
    private float currentProgress;
    private long fadeOutStart = -1L;

    public NeoForgeLoadingOverlay(Minecraft minecraft, ReloadInstance reload, Consumer<Optional<Throwable>> onFinish,
                                  DisplayWindow displayWindow) {
        this.minecraft = minecraft;
        this.reload = reload;
        this.onFinish = onFinish;
        this.displayWindow = displayWindow;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        currentProgress = reload.getActualProgress();
        progressMeter.setAbsolute(Mth.ceil(currentProgress * 1000));
        g.fill(0, 0, g.guiWidth(), g.guiHeight(), 0xFFEF323D);
        g.fill(20, g.guiHeight() / 2, 20 + (int) ((g.guiWidth() - 40) * currentProgress), g.guiHeight() / 2 + 4, 0xFFFFFFFF);
        // The overlay goes on the first frame the reload reports done, where NeoForge's overlay
        // first fades out and closes its early display window; fadeOutStart stays at -1 here.
        if (reload.isDone()) {
            minecraft.setOverlay(null);
            try {
                reload.checkExceptions();
                onFinish.accept(Optional.empty());
            } catch (Throwable t) {
                onFinish.accept(Optional.of(t));
            }
        }
    }
}
