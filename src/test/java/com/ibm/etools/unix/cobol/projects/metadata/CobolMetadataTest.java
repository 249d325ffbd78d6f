/*
 * Exercises CobolMetadata on workspace projects made by TestProjects. Team-scope properties reach
 * the project's .cobol_project.properties file only on save, while private ones go to the
 * project's persistent properties at once. The per-project instance cached in a session property
 * is dropped when that file changes, when the project closes or is deleted, and on request. Each
 * test uses its own project name, so state in the shared host workspace does not carry over
 * between tests.
 */
package com.ibm.etools.unix.cobol.projects.metadata;

import static com.ibm.etools.unix.cobol.projects.metadata.ICobolMetadata.KEY_BUILD_COMMAND;
import static com.ibm.etools.unix.cobol.projects.metadata.ICobolMetadata.KEY_BUILD_DIRECTORY;
import static com.ibm.etools.unix.cobol.projects.metadata.ICobolMetadata.KEY_PUSH_ON_BUILD;
import static com.ibm.etools.unix.cobol.projects.metadata.ICobolMetadata.KEY_PUSH_ON_SAVE;
import static com.ibm.etools.unix.cobol.projects.metadata.TestProjects.changing;
import static com.ibm.etools.unix.cobol.projects.metadata.TestProjects.cobolProject;
import static com.ibm.etools.unix.cobol.projects.metadata.TestProjects.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.unix.cobol.projects.InHost;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InHost.class)
public class CobolMetadataTest {

	/**
	 * Taken from the workspace that InHost has already started before this class is loaded.
	 */
	private static final IWorkspace WORKSPACE = ResourcesPlugin.getWorkspace();

	@Test
	public void teamPropertiesAreSavedToTheProjectsPropertiesFile() throws Exception {
		IProject project = cobolProject("team");
		// getProjectProperties caches per project, so later calls return this same instance until
		// the cache is dropped.
		CobolMetadata metadata = CobolMetadata.getProjectProperties(project);
		IFile file = CobolMetadata.getPropertiesIFile(project);
		assertEquals(project.getFile(".cobol_project.properties"), file);
		// Creating the metadata writes nothing; the file first appears on save.
		assertFalse(file.exists());
		assertTrue(metadata.hasContainerForSharedProperties());
		assertEquals("", metadata.getProperty(KEY_BUILD_COMMAND));
		assertEquals(CobolMetadata.SharedScope.TEAM, metadata.getSharedScope(KEY_BUILD_COMMAND));
		assertEquals(CobolMetadata.SharedScope.PRIVATE, metadata.getSharedScope(KEY_PUSH_ON_SAVE));
		// The keys offered must equal, as a set, those PropertyExtensionPointManager loads for
		// team; their order is not checked.
		assertEquals(new HashSet<Object>(PropertyExtensionPointManager.getInstance().loadPropertyKeys("team").stream()
				.map(PropertyDefinition::getKey).toList()), new HashSet<Object>(Collections.list(metadata.getPropertiesKeys())));

		metadata.setProperty(KEY_BUILD_COMMAND, "make");
		metadata.save(new NullProgressMonitor());
		assertEquals("make", read(file).getProperty(KEY_BUILD_COMMAND.toString()));

		// An entry it does not own is kept; the file is read again, and other keys stay unset.
		write(file, "other.key=kept\n" + entry(KEY_BUILD_COMMAND, "make"));
		metadata.setProperty(KEY_BUILD_DIRECTORY, "/build");
		changing(file, () -> metadata.save(new NullProgressMonitor()));
		Properties saved = read(file);
		assertEquals("kept", saved.getProperty("other.key"));
		assertEquals("/build", saved.getProperty(KEY_BUILD_DIRECTORY.toString()));
		// Three entries remain: other.key, the build command already in the file, and the new
		// build directory. Keys left unset add no entries.
		assertEquals(3, saved.size());

		// A value set back to the one in the file writes nothing.
		long stamp = file.getModificationStamp();
		// The detour through gmake checks that save compares against the file's value, not merely
		// whether setProperty was called.
		metadata.setProperty(KEY_BUILD_COMMAND, "gmake");
		metadata.setProperty(KEY_BUILD_COMMAND, "make");
		metadata.save(new NullProgressMonitor());
		assertEquals(stamp, file.getModificationStamp());

		// Looking the project up by path gives a fresh instance read from the saved file, and a
		// path with no project gives null.
		CobolMetadata reread = CobolMetadata.getProperties(WORKSPACE, "/team");
		assertNotSame(metadata, reread);
		assertEquals("/build", reread.getProperty(KEY_BUILD_DIRECTORY));
		assertNull(CobolMetadata.getProperties(WORKSPACE, "/missing"));
	}

	@Test
	public void privatePropertiesGoToThePersistentStoreAtOnce() throws Exception {
		IProject project = cobolProject("private");
		CobolMetadata metadata = CobolMetadata.getProjectProperties(project);
		metadata.setProperty(KEY_PUSH_ON_SAVE, "true");
		// The value reaches the persistent store without any save, and the properties file is
		// still never created.
		assertEquals("true", project.getPersistentProperty(KEY_PUSH_ON_SAVE));
		assertEquals("true", metadata.getProperty(KEY_PUSH_ON_SAVE));
		assertEquals("", metadata.getProperty(KEY_PUSH_ON_BUILD));
		assertFalse(project.getFile(".cobol_project.properties").exists());
	}

	@Test
	public void theCacheIsDroppedWhenThePropertiesFileChanges() throws Exception {
		IProject project = cobolProject("cache");
		IFile file = project.getFile(".cobol_project.properties");
		CobolMetadata cached = CobolMetadata.getProjectProperties(project);
		// The same instance comes back while nothing has changed.
		assertSame(cached, CobolMetadata.getProjectProperties(project));

		write(file, "");
		// Arguments are evaluated left to right, so the old instance is read before the assignment
		// replaces it for the next comparison.
		assertNotSame(cached, cached = CobolMetadata.getProjectProperties(project));
		write(file, entry(KEY_BUILD_COMMAND, "edited"));
		assertNotSame(cached, cached = CobolMetadata.getProjectProperties(project));
		assertEquals("edited", cached.getProperty(KEY_BUILD_COMMAND));
		project.getFolder("sub").create(true, true, null);
		write(project.getFile("sub/.cobol_project.properties"), "");
		// A file of the same name in a subfolder is not the project's properties file, so the
		// cache survives.
		assertSame(cached, CobolMetadata.getProjectProperties(project));
		changing(file, () -> file.delete(true, null));
		assertNotSame(cached, CobolMetadata.getProjectProperties(project));

		// Null means the cache was already gone when the later listener saw PRE_CLOSE. A "no
		// event" marker or a caught exception would fail the check.
		assertNull(cachedWhile(project, IResourceChangeEvent.PRE_CLOSE, () -> project.close(null)));
		// Reopened so the same project can serve the delete case.
		project.open(null);
		assertNull(cachedWhile(project, IResourceChangeEvent.PRE_DELETE, () -> project.delete(true, true, null)));
	}

	/** The metadata cached on the project when a listener registered after the plug-in's sees the event. */
	private static Object cachedWhile(IProject project, int eventType, TestProjects.ResourceAction action) throws CoreException {
		CobolMetadata.getProjectProperties(project);
		// A one-element array lets the lambda store a result; it holds a marker, returned if the
		// event never fires.
		Object[] seen = { "no event" };
		IResourceChangeListener listener = event -> {
			try {
				seen[0] = project.getSessionProperty(CobolMetadata._sessionKey);
			} catch (CoreException e) {
				seen[0] = e;
			}
		};
		// Registering only for eventType keeps other events from overwriting seen.
		WORKSPACE.addResourceChangeListener(listener, eventType);
		try {
			action.run();
		} finally {
			// Removed in finally, so a failing action leaves no listener on the shared workspace.
			WORKSPACE.removeResourceChangeListener(listener);
		}
		return seen[0];
	}

	@Test
	public void clearingAndRenamingTheCache() throws Exception {
		IProject project = cobolProject("clear");
		IProject renamed = cobolProject("renamed");
		// clearProperties returns false when nothing is cached and true once it drops a cached
		// instance.
		assertFalse(CobolMetadata.clearProperties(project));
		CobolMetadata metadata = CobolMetadata.getProjectProperties(project);
		assertTrue(CobolMetadata.clearProperties(project));
		assertNotSame(metadata, metadata = CobolMetadata.getProjectProperties(project));
		// clearCache on the instance also drops it, so the next get builds a new one.
		metadata.clearCache();
		assertNotSame(metadata, metadata = CobolMetadata.getProjectProperties(project));

		renamed.setPersistentProperty(KEY_PUSH_ON_BUILD, "yes");
		// The test expects a path other than the project's own to change nothing. With the
		// project's own path, private reads are expected to come from renamed, whose persistent
		// property is yes.
		metadata.renameResource(new Path("elsewhere"), renamed);
		assertEquals("", metadata.getProperty(KEY_PUSH_ON_BUILD));
		metadata.renameResource(project.getProjectRelativePath(), renamed);
		assertEquals("yes", metadata.getProperty(KEY_PUSH_ON_BUILD));
	}

	/** A line of the properties file: the key's ':' is escaped, as Properties.store writes it. */
	private static String entry(QualifiedName key, String value) {
		return key.toString().replace(":", "\\:") + "=" + value + "\n";
	}

	private static Properties read(IFile file) throws Exception {
		Properties properties = new Properties();
		// Passing true reads the contents even when the workspace is out of sync with the file on
		// disk.
		try (InputStream in = file.getContents(true)) {
			properties.load(in);
		}
		return properties;
	}
}
