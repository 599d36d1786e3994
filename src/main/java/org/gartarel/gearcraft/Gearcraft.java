/*
 * Mod entry point: the loader constructs it with the mod event bus, it logs once and, on the
 * client only, puts a listener on the game-wide bus so every screen about to open passes through
 * CustomMainMenuScreen.replaceTitleScreen.
 */
package org.gartarel.gearcraft;

import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.gartarel.gearcraft.client.CustomMainMenuScreen;

import org.slf4j.Logger;

@Mod(Gearcraft.MOD_ID)
public class Gearcraft {
    public static final String MOD_ID = "gearcraft";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Gearcraft(IEventBus modEventBus) {
        LOGGER.info("LauncherMod initialized");
        // The client's menu is reached through a method reference, so a server never loads it.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            NeoForge.EVENT_BUS.addListener(ScreenEvent.Opening.class, CustomMainMenuScreen::replaceTitleScreen);
        }
    }
}
