// Stand-in for Minecraft's pause screen: back to the game, or disconnect to the title screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Offers only two buttons, where the game's pause screen also has options, advancements,
 * statistics and more.
 */
public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        addRenderableWidget(new Button(width / 2 - 102, height / 4 + 24, 204, 20, Component.literal("Back to Game"),
                button -> minecraft.setScreen(null), Button.DEFAULT_NARRATION));
        addRenderableWidget(new Button(width / 2 - 102, height / 4 + 48, 204, 20, Component.literal("Disconnect"),
                button -> {
                    minecraft.disconnect();
                    minecraft.setScreen(null);
                }, Button.DEFAULT_NARRATION));
    }
}
