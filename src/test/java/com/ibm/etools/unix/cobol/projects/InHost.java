package com.ibm.etools.unix.cobol.projects;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Runs a test class in the plug-in's host: a headless Equinox started once from the build's
 * config.ini, with this plug-in taken from target/classes and the test bundle of src/test/bundle.
 * The test classes join the plug-in's class path through osgi.dev, and the class that runs is the
 * one the plug-in's bundle loads, so it sees the started workspace and registry.
 */
public class InHost extends BlockJUnit4ClassRunner {

	private static final String PLUGIN_JAR = "reference:file:com.ibm.etools.unix.cobol.projects.core.jar";
	private static BundleContext context;

	public InHost(Class<?> testClass) throws Exception {
		super(plugin().loadClass(testClass.getName()));
	}

	private static synchronized Bundle plugin() throws Exception {
		if (context == null) {
			Properties ini = new Properties();
			try (InputStream in = new FileInputStream("target/host/configuration/config.ini")) {
				ini.load(in);
			}
			Map<String, String> properties = new HashMap<String, String>();
			for (String key : ini.stringPropertyNames()) {
				properties.put(key, ini.getProperty(key));
			}
			properties.put("osgi.bundles", ini.getProperty("osgi.bundles").replace(PLUGIN_JAR, "reference:file:" + path("target/classes"))
					+ ",reference:file:" + path("src/test/bundle"));
			properties.put("osgi.syspath", path("target/host/plugins"));
			properties.put("osgi.configuration.area", path("target/host-test/configuration"));
			properties.put("osgi.instance.area", path("target/host-test/workspace"));
			properties.put("osgi.clean", "true");
			properties.put("osgi.debug", path("src/test/trace.options"));
			properties.put("osgi.dev", path("target/test-classes"));
			properties.put("osgi.parentClassloader", "app");
			properties.put("org.osgi.framework.bootdelegation", "org.junit.*,org.hamcrest.*");
			properties.put("gosh.args", "--nointeractive");
			EclipseStarter.setInitialProperties(properties);
			context = EclipseStarter.startup(new String[0], null);
		}
		for (Bundle bundle : context.getBundles()) {
			if ("com.ibm.etools.unix.cobol.projects.core".equals(bundle.getSymbolicName())) {
				return bundle;
			}
		}
		throw new IllegalStateException("plug-in not installed");
	}

	private static String path(String relative) {
		return new File(relative).getAbsolutePath();
	}
}
