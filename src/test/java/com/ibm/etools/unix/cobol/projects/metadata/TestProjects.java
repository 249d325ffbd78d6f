package com.ibm.etools.unix.cobol.projects.metadata;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/** Open projects of the host's workspace, made anew for each test. */
final class TestProjects {

	static IProject project(String name, String... natures) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (project.exists())
			project.delete(true, true, null);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		description.setNatureIds(natures);
		project.create(description, null);
		project.open(null);
		return project;
	}

	static IProject cobolProject(String name) throws CoreException {
		return project(name, ICobolMetadata.NATURE_ID);
	}

	static void write(IFile file, String contents) throws CoreException {
		ByteArrayInputStream in = new ByteArrayInputStream(contents.getBytes());
		if (file.exists())
			file.setContents(in, true, false, null);
		else
			file.create(in, true, null);
	}
}
