/*
 * Runs inside the started host to check the plug-in's lifecycle and its trace-gated logging.
 * Stopping the bundle must clear Activator.getDefault, and starting it again must set it back.
 * Only the log levels whose trace option is on may reach the platform log.
 */
package com.ibm.etools.unix.cobol.projects.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.etools.unix.cobol.projects.InHost;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

@RunWith(InHost.class)
public class ActivatorTest {

	@Test
	public void theFrameworkStartsThePluginAndStopClearsIt() throws Exception {
		Bundle bundle = FrameworkUtil.getBundle(Activator.class);
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertSame(bundle, Activator.getDefault().getBundle());
		// The restart is in finally, so later tests still find the plug-in active even if the null
		// check fails.
		bundle.stop();
		try {
			assertNull(Activator.getDefault());
		} finally {
			bundle.start();
		}
		assertSame(bundle, Activator.getDefault().getBundle());
	}

	/** The host runs with src/test/trace.options: logInfo and logError on, logWarning off. */
	@Test
	public void aLevelLogsOnlyWhenItsTraceOptionIsTrue() {
		List<String> logged = new ArrayList<String>();
		// The listener filters by plug-in ID because it receives every status logged on the
		// platform during the calls.
		ILogListener listener = (status, plugin) -> {
			if (Activator.PLUGIN_ID.equals(status.getPlugin()))
				logged.add(status.getMessage());
		};
		Platform.addLogListener(listener);
		try {
			Activator.logInfo("info");
			Activator.logWarning("warning");
			Activator.logError("error");
		} finally {
			Platform.removeLogListener(listener);
		}
		assertEquals(List.of("info", "error"), logged);
	}
}
