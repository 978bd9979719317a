/*
 * Names a component and carries its settings as a string-to-string map. The test context seeds one
 * named "pg1", and numeric settings such as "chunkUpdateMaxRetry" are stored as text.
 */
package com.parablu.pcbd.domain;

import java.util.Map;

public class Components {

	private String componentName;
	private Map<String, String> componentsProperties;

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public Map<String, String> getComponentsProperties() {
		return componentsProperties;
	}

	public void setComponentsProperties(Map<String, String> componentsProperties) {
		this.componentsProperties = componentsProperties;
	}
}
