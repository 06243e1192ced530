// Stand-in.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) { }

    private final List<Listener> listeners = new ArrayList<>();

    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        // An unresolved type gives a listener that never matches; Forge throws instead.
        listeners.add(new Listener(priority, type, (Consumer<Event>) consumer));
    }

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && Modifier.isStatic(method.getModifiers())) {
                // Forge rejects methods not taking exactly one event; here none are checked.
                listeners.add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> {
                    try { method.invoke(null, event); } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException(ex.getCause());
                    }
                }));
            }
        }
    }

    public void post(Event event) {
        listeners.stream().filter(listener -> listener.type().isInstance(event))
                .sorted(Comparator.comparing(Listener::priority)).toList()
                .forEach(listener -> listener.call().accept(event));
    }
}
