/*
 * Keeps a package-visible map from classes to lists of OverrideChecker instances.
 */
package com.a.a;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Registry {

	Map<Class<?>, List<OverrideChecker>> handlersByType = new HashMap<>();

	private void initialize() {
	}

}
