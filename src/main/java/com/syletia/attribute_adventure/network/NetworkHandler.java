/*
 * Sets up one Forge SimpleChannel and binds five packet types to it, two sent from client to
 * server and three from server to client. register() must run before any packet is sent, because
 * it assigns the ids that both sides use to recognise each packet. Each server-to-client handler
 * here goes through schedule(). The work it queues either writes a synced tag into the local
 * player's skill or talisman capability, or hands a damage number to DamageIndicatorRenderer.
 */
package com.syletia.attribute_adventure.network;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.PlayerSkills;
import com.syletia.attribute_adventure.capability.PlayerTalismanImpl;
import com.syletia.attribute_adventure.client.DamageIndicatorRenderer;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.network.c2s.OpenJewelMenuPacket;
import com.syletia.attribute_adventure.network.c2s.TalismanClickPacket;
import com.syletia.attribute_adventure.network.s2c.DamageIndicatorPayload;
import com.syletia.attribute_adventure.network.s2c.SyncSkillPayload;
import com.syletia.attribute_adventure.network.s2c.SyncTalismanPayload;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    /**
     * Both acceptance predicates below compare against this string, so the two sides accept the
     * channel only when their values match exactly.
     */
    private static final String PROTOCOL_VERSION = "1.0";

    public static SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            AttributeAdventureMod.makeId("main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version));

    public static void register() {
        Optional<NetworkDirection> s2c = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
        Optional<NetworkDirection> c2s = Optional.of(NetworkDirection.PLAY_TO_SERVER);
        // Pre-increment makes the ids 1 through 5 in call order. Inserting or reordering a
        // registration shifts every later id, so client and server must run the same register().
        int uid = 0;

        CHANNEL.registerMessage(++uid,
                SyncSkillPayload.class,
                SyncSkillPayload::encode,
                SyncSkillPayload::new,
                NetworkHandler::handle,
                s2c);
        CHANNEL.registerMessage(++uid,
                OpenJewelMenuPacket.class,
                OpenJewelMenuPacket::encode,
                OpenJewelMenuPacket::decode,
                OpenJewelMenuPacket::handle,
                c2s);
        // The talisman payload is a single tag, so it is written with m_130079_ and read back with
        // m_130260_ inline rather than through methods on the record.
        CHANNEL.registerMessage(++uid,
                SyncTalismanPayload.class,
                (msg, buf) -> buf.m_130079_(msg.tag()),
                buf -> new SyncTalismanPayload(buf.m_130260_()),
                NetworkHandler::handleAccessorySync,
                s2c);
        CHANNEL.registerMessage(++uid,
                TalismanClickPacket.class,
                TalismanClickPacket::encode,
                TalismanClickPacket::decode,
                TalismanClickPacket::handle,
                c2s);
        CHANNEL.registerMessage(++uid,
                DamageIndicatorPayload.class,
                DamageIndicatorPayload::encode,
                DamageIndicatorPayload::new,
                NetworkHandler::handleDamageIndicator,
                s2c);
    }

    /**
     * Position, amount and critical flag reach the renderer only when the queued work runs, not
     * when the packet arrives.
     */
    public static void handleDamageIndicator(DamageIndicatorPayload packet, Supplier<NetworkEvent.Context> context) {
        schedule(context, () -> DamageIndicatorRenderer.add(packet.x(), packet.y(), packet.z(), packet.amount(),
                packet.critical()));
    }

    /**
     * Queues the action rather than running it on the network thread, then marks the packet
     * handled at once, so the flag is set before the action has run.
     */
    public static void schedule(Supplier<NetworkEvent.Context> supplier, Runnable action) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(action);
        context.setPacketHandled(true);
    }

    /**
     * Passes the received tag to deserializeNBT on the local player's PlayerSkills. If f_91074_ is
     * null or the capability lookup returns null, the packet is dropped without effect.
     */
    public static void handle(SyncSkillPayload packet, Supplier<NetworkEvent.Context> context) {
        schedule(context, () -> {
            var player = Minecraft.m_91087_().f_91074_;
            if (player == null)
                return;
            PlayerSkills capability = CapabilityUtil.getCapability(player,
                    AACapabilities.PLAYER_SKILLS);
            if (capability == null)
                return;
            capability.deserializeNBT(packet.tag());
        });
    }

    /**
     * Only a capability that is a PlayerTalismanImpl receives the tag; another implementation or
     * an absent capability leaves the local talisman state untouched.
     */
    public static void handleAccessorySync(SyncTalismanPayload packet, Supplier<NetworkEvent.Context> context) {
        schedule(context, () -> {
            var player = Minecraft.m_91087_().f_91074_;
            if (player == null)
                return;
            player.getCapability(AACapabilities.PLAYER_TALISMAN).ifPresent(talisman -> {
                if (talisman instanceof PlayerTalismanImpl impl) {
                    impl.deserializeNBT(packet.tag());
                }
            });
        });
    }
}
