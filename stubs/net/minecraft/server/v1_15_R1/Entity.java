// Stand-in for the Minecraft 1.15 server's Entity, written for this plug-in from its calls.
package net.minecraft.server.v1_15_R1;

import java.util.UUID;

public abstract class Entity {

    protected final UUID uniqueID;

    protected Entity(UUID uniqueID) {
        this.uniqueID = uniqueID;
    }

    public abstract void sendMessage(IChatBaseComponent message);

    public String getUniqueIDString() {
        return uniqueID.toString();
    }
}
