/*
 * Checks in-game behaviour on the Minecraft client and its server player. On the pause screen,
 * plain buttons take copper colours that change on hover, while other screens keep the
 * black-bordered look. An open container gives way to the inventory menu once the player moves
 * over eight blocks away.
 */
package org.gartarel.gearcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.net.Socket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.gartarel.gearcraft.client.GearButton;
import org.junit.jupiter.api.Test;

class InGameTest {
    /**
     * The frame is TYPE_INT_RGB, so getRGB always reports full alpha, which is why every expected
     * colour starts with FF. Each call renders a fresh frame with the current mouse position.
     */
    private static int pixel(Minecraft minecraft, int x, int y) {
        return minecraft.render().getRGB(x, y);
    }

    @Test
    void plainButtonsAreCopperOnlyOnThePauseScreen() {
        Minecraft minecraft = new Minecraft();
        // An unconnected socket is enough for the client to count as in a game, so render paints
        // the sky before the screen.
        minecraft.connection = new Socket();
        minecraft.setScreen(new PauseScreen() {
            @Override
            protected void init() {
                super.init();
                addRenderableWidget(GearButton.create(10, 10, 40, 20, Component.literal("Gear"), button -> { }, true));
            }
        });
        // The first button, "Back to Game", starts at 138, 91
        assertEquals(0xFF5A3C14, pixel(minecraft, 138, 91));
        // This point lies inside Back to Game, so the next frame draws that corner in the hover
        // colour.
        minecraft.mouseX = 200;
        minecraft.mouseY = 100;
        assertEquals(0xFFC8A96E, pixel(minecraft, 138, 91));
        assertEquals(0xFF7A5C2A, pixel(minecraft, 10, 10));

        minecraft.setScreen(new Screen(Component.literal("Other")) {
            @Override
            protected void init() {
                addRenderableWidget(new Button(10, 10, 40, 20, Component.literal("Plain"), button -> { }, Button.DEFAULT_NARRATION));
            }
        });
        // The corner pixel is the border, and black is the plain unhovered look, so buttons are
        // not recoloured away from the pause screen.
        assertEquals(0xFF000000, pixel(minecraft, 10, 10));
    }

    @Test
    void aContainerClosesOnceThePlayerIsMoreThanEightBlocksAway() {
        ServerPlayer player = new ServerPlayer();
        player.setPos(100, 64, 100);
        AbstractContainerMenu chest = new AbstractContainerMenu() {
        };
        // The chest has no position, so the distance counts from where the player stood on
        // opening. At z 108 the player is exactly 8 blocks away and the menu stays open; at 108.1
        // it closes.
        player.openMenu(chest);
        player.setPos(100, 64, 108);
        player.doTick();
        assertSame(chest, player.containerMenu);

        player.setPos(100, 64, 108.1);
        player.doTick();
        assertSame(player.inventoryMenu, player.containerMenu);

        player.openMenu(chest);
        player.setPos(100, 64, 120);
        player.doTick();
        assertNotSame(chest, player.containerMenu);
    }
}
