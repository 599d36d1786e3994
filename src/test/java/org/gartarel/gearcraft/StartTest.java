/*
 * Tests the start of the game. Main.start returns with the NeoForge loading overlay drawn in the
 * mod's colours, and running it out leaves the custom main menu. A finished reload hands its
 * error, or none, to the overlay's callback exactly once, and the overlay is removed about a
 * second later. The menu tests reuse started().
 */
package org.gartarel.gearcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.neoforged.fml.earlydisplay.DisplayWindow;
import net.neoforged.neoforge.client.loading.NeoForgeLoadingOverlay;

import org.gartarel.gearcraft.client.CustomMainMenuScreen;
import org.junit.jupiter.api.Test;

public class StartTest {
    /** The game as the start leaves it, run until the loading overlay has gone. */
    public static Minecraft started() throws Exception {
        Minecraft minecraft = Main.start();
        // The loop runs at most 200 frames of 25 ms, about five seconds. It can end with the
        // overlay still set, which the callers' assertions then catch.
        for (int frame = 0; minecraft.overlay != null && frame < 200; frame++) {
            // tick runs the tasks queued with execute, and render is where the overlay notices
            // that loading has ended.
            minecraft.tick();
            minecraft.render();
            Thread.sleep(25);
        }
        return minecraft;
    }

    @Test
    void startConstructsTheModAndItsMixinsDrawTheLoadingOverlay() throws Exception {
        Minecraft minecraft = Main.start();
        assertInstanceOf(NeoForgeLoadingOverlay.class, minecraft.overlay);
        // LoadingOverlayMixin's background, where the stand-in's own overlay is red
        assertEquals(0x14100C, minecraft.render().getRGB(1, 100) & 0xFFFFFF);

        minecraft = started();
        assertNull(minecraft.overlay);
        assertInstanceOf(CustomMainMenuScreen.class, minecraft.screen);
    }

    /**
     * Returns a reload that is already complete at full progress. Its checkExceptions rethrows the
     * given failure, if there is one.
     */
    private static ReloadInstance doneReload(RuntimeException failure) {
        return new ReloadInstance() {
            public float getActualProgress() {
                return 1.0F;
            }

            public boolean isDone() {
                return true;
            }

            public void checkExceptions() {
                if (failure != null) throw failure;
            }
        };
    }

    private static Optional<Throwable> finish(Minecraft minecraft, RuntimeException failure) {
        List<Optional<Throwable>> finished = new ArrayList<>();
        minecraft.setOverlay(new NeoForgeLoadingOverlay(minecraft, doneReload(failure), finished::add, new DisplayWindow()));
        // Two frames are drawn, yet the callback must have run exactly once.
        minecraft.render();
        minecraft.render();
        assertEquals(1, finished.size());
        return finished.get(0);
    }

    @Test
    void finishPassesTheReloadErrorAndTheOverlayGoesOneSecondLater() throws Exception {
        Minecraft minecraft = new Minecraft();
        assertTrue(finish(minecraft, null).isEmpty());

        RuntimeException failure = new IllegalStateException("broken pack");
        assertSame(failure, finish(minecraft, failure).orElseThrow());
        // The overlay is removed only during a frame, so each wait is followed by render. It is
        // still there after 0.5 s and gone after 1.1 s.
        Thread.sleep(500);
        minecraft.render();
        assertNotNull(minecraft.overlay);
        Thread.sleep(600);
        minecraft.render();
        assertNull(minecraft.overlay);
    }
}
