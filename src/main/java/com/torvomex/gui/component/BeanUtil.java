package com.torvomex.gui.component;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a bean into a map of its field names to its (boxed) field values, the superclass fields
 * included; table rows are such maps.
 */
public class BeanUtil {
    /**
     * Fails with NullPointerException on a null bean. Values are the field values themselves,
     * boxed for primitives.
     */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Walks up from the bean's class and stops before Object, so subclass fields are seen
        // before the fields they hide.
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Skips statics and compiler-made fields, such as an inner class's reference to
                // its outer instance.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // A subclass field hides a superclass field of the same name.
                    if (!map.containsKey(field.getName())) {
                        map.put(field.getName(), field.get(bean));
                    }
                } catch (IllegalAccessException e) {
                    // Turns the checked exception into an unchecked one, so callers need no try
                    // block.
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }
}
