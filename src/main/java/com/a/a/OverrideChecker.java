package com.a.a;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class OverrideChecker {

	/**
	 * Returns true only if some method declared directly on the runtime class matches a method of the interface and
	 * that class itself lists the interface; inherited methods are not scanned.
	 */
	public boolean hasOverrideOf(Class<?> _interface) {
		for (Method method : getClass().getDeclaredMethods()) {
			if (declaresMethod(_interface, method)) {
				List<Class<?>> interfaces = Arrays.asList(method.getDeclaringClass().getInterfaces());
				if (interfaces.contains(_interface)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean declaresMethod(Class<?> type, Method method) {
		try {
			type.getMethod(method.getName(), method.getParameterTypes());
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

}
