// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(EventPriority priority, Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /** Registers each @EventHandler method of the listener. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1)
                handlers.add(new Handler(annotation.priority(), listener, method));
        }
        // stable: registration order stays within one priority
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /** Calls each handler whose parameter accepts the event, LOWEST to MONITOR, in registration order within one priority. */
    public void callEvent(Event event) {
        for (Handler h : List.copyOf(handlers)) {
            if (!h.method().getParameterTypes()[0].isInstance(event))
                continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
