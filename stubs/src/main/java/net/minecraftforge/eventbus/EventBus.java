// Stand-in for Forge 47: the event bus; dispatches by event type (generic events also by type argument) in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled, Consumer<Event> handler) {
        boolean accepts(Event event) {
            return type.isInstance(event) && (filter == null || event instanceof GenericEvent<?> generic && filter.equals(generic.getGenericType()));
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Registering the same target twice adds its handlers twice here, so they run twice per post.
     * Forge's bus ignores a repeat registration.
     */
    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        for (Method method : owner.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics)
                continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take one Event");
            Type filter = null;
            if (GenericEvent.class.isAssignableFrom(params[0]) && method.getGenericParameterTypes()[0] instanceof ParameterizedType type) {
                filter = type.getActualTypeArguments()[0];
                if (filter instanceof ParameterizedType raw)
                    filter = raw.getRawType();
            }
            Object receiver = statics ? null : target;
            listeners.add(new Listener(params[0], filter, subscribe.priority(), subscribe.receiveCanceled(), event -> invoke(method, receiver, event)));
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime)
                throw runtime;
            if (e.getCause() instanceof Error error)
                throw error;
            // A checked exception from a listener is wrapped in a RuntimeException here. Forge's
            // bus rethrows the original exception unwrapped.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, eventType(consumer), consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        // A GenericEvent type is accepted here with no filter, so the listener gets events of
        // every type argument. Forge's addListener rejects generic event types.
        add(eventType, null, priority, receiveCanceled, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer) {
        add(eventType(consumer), genericClassFilter, EventPriority.NORMAL, false, consumer);
    }

    @SuppressWarnings("unchecked")
    private void add(Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled, Consumer<?> consumer) {
        listeners.add(new Listener(type, filter, priority, receiveCanceled, (Consumer<Event>) consumer));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventType(Consumer<?> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Cannot resolve the event type of listener " + consumer);
        return (Class<T>) type;
    }

    @Override
    public boolean post(Event event) {
        listeners.stream().filter(listener -> listener.accepts(event))
                .sorted(Comparator.comparing(Listener::priority))
                .forEachOrdered(listener -> {
                    if (!event.isCanceled() || listener.receiveCanceled())
                        listener.handler().accept(event);
                });
        return event.isCanceled();
    }
}
