/*
 * Mod entry point that loads the three saved settings files into IxvoniaConfig at startup, and
 * builds identifiers in the mod's namespace.
 */
package ixvonia.modid;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ixvonia implements ModInitializer {

	public static final String MOD_ID = "ixvonia";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Each load returns early when its file is absent, so the built-in defaults stay in
		// effect.
		IxvoniaConfig.load();
		IxvoniaConfig.loadUiState();
		IxvoniaConfig.loadTransparentBlocks();
	}

	/**
	 * Example: id("x") gives "ixvonia:x".
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
