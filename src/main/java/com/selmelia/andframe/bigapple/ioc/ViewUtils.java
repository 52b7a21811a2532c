/*
 * Binds annotated fields by reflection. It walks from the target's class up its superclasses,
 * stops at Object or any android.* class, and sets each @InjectView field to root.findViewById of
 * its id.
 */
package com.selmelia.andframe.bigapple.ioc;

import android.view.View;

import java.lang.reflect.Field;

/**
 * 把带@InjectView的字段绑定为root里对应id的View
 */
public class ViewUtils {

    /**
     * 绑定target类及其父类里所有带@InjectView的字段
     */
    public static void inject(Object target, View root) {
        Class<?> clazz = target.getClass();
        while (clazz != null && clazz != Object.class && !clazz.getName().startsWith("android.")) {
            for (Field field : clazz.getDeclaredFields()) {
                InjectView injectView = field.getAnnotation(InjectView.class);
                if (injectView != null) {
                    field.setAccessible(true);
                    try {
                        // An id not found under root sets the field to null without error; a field
                        // whose type does not fit the view makes Field.set throw.
                        field.set(target, root.findViewById(injectView.value()));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
