/*
 * Runs in the host against the plug-in's extension registry. It checks which property definitions
 * PropertyExtensionPointManager gives for the "team", "private" and "none" categories, and which
 * keys hasKey knows. The "private" category also covers the test bundle's bad contributions.
 */
package com.ibm.etools.unix.cobol.projects.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.unix.cobol.projects.InHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.QualifiedName;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InHost.class)
public class PropertyExtensionPointManagerTest {

	@Test
	public void givesThePluginsPropertiesAndSkipsBadContributions() {
		PropertyExtensionPointManager manager = PropertyExtensionPointManager.getInstance();
		// The lists are compared with equals, so the definitions must come in this order.
		assertEquals(Arrays.asList(ICobolMetadata.KEY_BUILD_COMMAND, ICobolMetadata.KEY_BUILD_DIRECTORY,
				ICobolMetadata.KEY_BUILD_CLEAN_COMMAND, ICobolMetadata.KEY_COPYBOOK_LOCATIONS),
				keys(manager.loadPropertyKeys("team")));
		assertTrue(manager.hasKey(ICobolMetadata.KEY_PUSH_ON_SAVE));
		assertTrue(manager.hasKey(ICobolMetadata.KEY_PUSH_ON_BUILD));
		// An unknown category must give an empty list, not null.
		assertTrue(manager.loadPropertyKeys("none").isEmpty());

		// src/test/bundle contributes a wrong element, a blank key and one key twice.
		assertFalse(manager.hasKey(new QualifiedName("cobol.test.contributions", "wrongElement")));
		List<PropertyDefinition> privates = manager.loadPropertyKeys("private");
		// Only three private definitions may remain after the bad contributions are handled.
		assertEquals(3, privates.size());
		for (PropertyDefinition definition : privates) {
			// For the key contributed twice, the default must be "first". Every other definition
			// defaults to the empty string.
			if (definition.getKey().equals(new QualifiedName("cobol.test", "usedTwice")))
				assertEquals("first", definition.getDefaultValue());
			else
				assertEquals("", definition.getDefaultValue());
		}
	}

	/**
	 * Keeps the definitions' order, so the list comparison also checks that order.
	 */
	private static List<QualifiedName> keys(List<PropertyDefinition> definitions) {
		List<QualifiedName> keys = new ArrayList<QualifiedName>();
		for (PropertyDefinition definition : definitions)
			keys.add(definition.getKey());
		return keys;
	}
}
