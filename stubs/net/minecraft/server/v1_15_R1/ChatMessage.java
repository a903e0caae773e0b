// Stand-in for the Minecraft 1.15 server's ChatMessage, written for this plug-in from its calls: it
// is shown as plain text, so formats are not kept.
package net.minecraft.server.v1_15_R1;

import java.util.ArrayList;
import java.util.List;

public class ChatMessage implements IChatBaseComponent {

    private final String text;
    private final List<IChatBaseComponent> siblings = new ArrayList<>();

    public ChatMessage(String text) {
        this.text = text;
    }

    @Override
    public IChatBaseComponent a(EnumChatFormat... formats) {
        return this;
    }

    @Override
    public IChatBaseComponent addSibling(IChatBaseComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder plain = new StringBuilder(text);
        for (IChatBaseComponent sibling : siblings) {
            plain.append(sibling.getString());
        }
        return plain.toString();
    }
}
