/*
 * Runs inside the host workspace through the InHost runner, with fresh projects built by
 * TestProjects. The first test checks that the COBOL nature is read from open projects, from a
 * .project file's location and from its stream, and is not reported for a closed project. It also
 * checks how CobolMetadata classifies resources. The second test checks that only the properties
 * file at the project root maps to the project model.
 */
package com.ibm.etools.unix.cobol.projects.metadata;

import static com.ibm.etools.unix.cobol.projects.metadata.TestProjects.cobolProject;
import static com.ibm.etools.unix.cobol.projects.metadata.TestProjects.project;
import static com.ibm.etools.unix.cobol.projects.metadata.TestProjects.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.unix.cobol.projects.InHost;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InHost.class)
public class CobolProjectUtilTest {

	@Test
	public void theCobolNatureIsReadFromProjectsAndDescriptionFiles() throws Exception {
		IProject cobol = cobolProject("cobol");
		IProject other = project("other", "org.example.othernature");
		// The closed project still has the COBOL nature in its description, yet hasCobolNature
		// must return false for it once it is closed.
		IProject closed = cobolProject("closed");
		closed.close(null);
		assertTrue(CobolProjectUtil.hasCobolNature(cobol));
		assertFalse(CobolProjectUtil.hasCobolNature(other));
		assertFalse(CobolProjectUtil.hasCobolNature(closed));

		IFile description = cobol.getFile(".project");
		assertTrue(CobolProjectUtil.hasCobolNature(description.getLocation()));
		assertFalse(CobolProjectUtil.hasCobolNature(other.getFile(".project").getLocation()));
		// The try-with-resources closes the contents stream even if the assertion fails.
		try (InputStream in = description.getContents()) {
			assertTrue(CobolProjectUtil.hasCobolNature(in));
		}

		assertEquals(CobolMetadataType.PROJECT, CobolMetadata.getResourceType(cobol));
		// The .project file has no metadata type, even inside a COBOL project.
		assertNull(CobolMetadata.getResourceType(description));
		assertNull(CobolMetadata.getResourceType(other));
	}

	@Test
	public void onlyThePropertiesFileAtTheRootStandsForTheProject() throws Exception {
		IProject project = cobolProject("model");
		IFile root = project.getFile(".cobol_project.properties");
		// write returns only after a POST_CHANGE event names the file, so the plug-in's listener
		// has already seen it.
		write(root, "");
		// Given a path that ends in a file name, ensureDirectoryExists must create the folders
		// src/a but not the file itself.
		ResourceUtil.ensureDirectoryExists(new Path("src/a/.cobol_project.properties"), project, null);
		assertTrue(project.getFolder("src/a").exists());
		IFile nested = project.getFile("src/a/.cobol_project.properties");
		assertFalse(nested.exists());
		write(nested, "");
		assertEquals(project, CobolMetadataType.getProjectModelResource(root));
		// A file with the same name one level below the root maps to no project resource.
		assertNull(CobolMetadataType.getProjectModelResource(nested));
	}
}
