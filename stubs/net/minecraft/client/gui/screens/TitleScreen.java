// Stand-in for Minecraft's title screen, which the game opens at start and after leaving a server.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Minecraft"));
    }
}
