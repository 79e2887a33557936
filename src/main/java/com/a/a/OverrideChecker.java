package com.a.a;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class OverrideChecker {

	/**
	 * Returns true only if some method declared directly on the runtime class carries Override and
	 * that class itself lists the interface; inherited methods are not scanned.
	 */
	public boolean hasOverrideOf(Class<?> _interface) {
		for (Method method : getClass().getDeclaredMethods()) {
			if (method.getAnnotation(Override.class) != null) {
				List<Class<?>> interfaces = Arrays.asList(method.getDeclaringClass().getInterfaces());
				if (interfaces.contains(_interface)) {
					return true;
				}
			}
		}
		return false;
	}

}
