package com.dravezo.busattendantps.component;

import java.util.ArrayList;
import java.util.List;

/**
 * The kiosk's allow and block rules (accessibility.json), read by WindowChangeDetectingService.
 * Package rules match a window's package name, component rules the first three dot segments of
 * its package.
 */
public class Accessibility {
	private String name;
	private String version;
	private Rule allowedPackageName = new Rule();
	private Rule allowedComponentName = new Rule();
	private Rule packageName = new Rule();
	private Rule componentName = new Rule();

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public Rule getAllowedPackageName() {
		return allowedPackageName;
	}

	public Rule getAllowedComponentName() {
		return allowedComponentName;
	}

	public Rule getPackageName() {
		return packageName;
	}

	public Rule getComponentName() {
		return componentName;
	}

	public static class Rule {
		private List<String> contains = new ArrayList<>();
		private List<String> exact = new ArrayList<>();
		private List<String> startsWith = new ArrayList<>();
		private List<String> endsWith = new ArrayList<>();

		public List<String> getContains() {
			return contains;
		}

		public List<String> getExact() {
			return exact;
		}

		public List<String> getStartsWith() {
			return startsWith;
		}

		public List<String> getEndsWith() {
			return endsWith;
		}
	}
}
