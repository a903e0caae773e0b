// Stand-in for the Minecraft 1.15 server's chat component, written for this plug-in from its calls.
package net.minecraft.server.v1_15_R1;

public interface IChatBaseComponent {

    IChatBaseComponent a(EnumChatFormat... formats);

    IChatBaseComponent addSibling(IChatBaseComponent sibling);

    /**
     * The plain text of the component and its siblings, in order.
     */
    String getString();
}
