package de.velleren.connected.utils;

import android.content.ComponentCallbacks;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helper class for performing injection into components. Uses reflection instead of dagger annotations.
 * @param <T> Component to be used as injector.
 */
public final class ComponentReflectionInjector<T> {

    /**
     * The cache is shared across instances, keyed by component class, so the reflection scan runs
     * once per type.
     */
    private static final ConcurrentHashMap<Class<?>, HashMap<Class<?>, Method>> cache = new ConcurrentHashMap<>();

    private final Class<T> componentClass;
    private final T component;
    private final HashMap<Class<?>, Method> methodsByParameter;

    public ComponentReflectionInjector(Class<T> componentClass, T component) {
        this.componentClass = componentClass;
        this.component = component;
        this.methodsByParameter = buildInjectorMap(componentClass);
    }

    /**
     * Building injection method used for all components of this type. Using reflection they are cached for later usage.
     * @return Hash map with injection methods.
     */
    private static HashMap<Class<?>, Method> buildInjectorMap(Class clazz) {
        // Double-checked lookup: the lock is taken only when the map is missing, and the second
        // get stops two threads from both building it.
        HashMap<Class<?>, Method> methodsByParameter = cache.get(clazz);
        if (methodsByParameter == null) {
            synchronized (cache) {
                methodsByParameter = cache.get(clazz);
                if (methodsByParameter == null) {
                    methodsByParameter = new HashMap<>();
                    for (Method method : clazz.getMethods()) {
                        Class<?>[] types = method.getParameterTypes();
                        if (types.length == 1) {
                            Class<?> parameter = types[0];
                            // Every public one-argument method is indexed by its parameter type.
                            // When two methods take the same type, the one found later wins.
                            methodsByParameter.put(parameter, method);
                        }
                    }
                    cache.put(clazz, methodsByParameter);
                }
            }
        }
        return methodsByParameter;
    }


    /**
     * Injecting an object or class that shares the same class or has same super class as one parameter methods from component.
     * @param aObject injection object.
     */
    public final void inject(ComponentCallbacks aObject) {
        Object target = aObject;
        Class<?> targetClass = target.getClass();
        Method method = methodsByParameter.get(targetClass);
        // Walks up the superclasses so that a subclass uses the injector declared for its nearest
        // superclass. Interfaces are not checked.
        while (method == null && targetClass != null) {
            targetClass = targetClass.getSuperclass();
            method = methodsByParameter.get(targetClass);
        }
        if (method != null) {
            try {
                method.invoke(component, target);
            } catch (Exception e) {
                // Reflection failures, including exceptions thrown inside the injector, are
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        } else {
            throw new RuntimeException(String.format("No %s injecting method exists in %s component", target.getClass(), componentClass));
        }
    }
}
