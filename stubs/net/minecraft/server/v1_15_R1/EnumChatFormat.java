// Stand-in for the Minecraft 1.15 server's EnumChatFormat, written for this plug-in from its calls.
package net.minecraft.server.v1_15_R1;

public enum EnumChatFormat {
    GOLD, GRAY, GREEN, RED, YELLOW, UNDERLINE, RESET
}
