// Stand-in for Forge 47: an event bus (see net.minecraftforge.eventbus.EventBus).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the @SubscribeEvent methods: static ones of a Class, instance ones of any other object. */
    void register(Object target);

    /** The event type is read from the consumer's own type argument. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Receives only the generic events whose type argument is genericClassFilter. */
    <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer);

    /** Runs the listeners in priority order; true if the event ended up cancelled. */
    boolean post(Event event);
}
