// Stand-in for Minecraft's GuiEventListener: what takes the player's clicks on a screen.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
