package com.ibm.etools.unix.cobol.projects.metadata;

import java.io.ByteArrayInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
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

	/** Writes the file and waits until the workspace has told its listeners. */
	static void write(IFile file, String contents) throws Exception {
		ByteArrayInputStream in = new ByteArrayInputStream(contents.getBytes());
		changing(file, () -> {
			if (file.exists())
				file.setContents(in, true, false, null);
			else
				file.create(in, true, null);
		});
	}

	/**
	 * Runs the action and waits until a POST_CHANGE event names the resource: the workspace may
	 * defer that event, and the plug-in's listener, registered earlier, has seen it by then.
	 */
	static void changing(IResource resource, ResourceAction action) throws Exception {
		CountDownLatch told = new CountDownLatch(1);
		IResourceChangeListener listener = event -> {
			if (event.getDelta() != null && event.getDelta().findMember(resource.getFullPath()) != null)
				told.countDown();
		};
		ResourcesPlugin.getWorkspace().addResourceChangeListener(listener, IResourceChangeEvent.POST_CHANGE);
		try {
			action.run();
			if (!told.await(10, TimeUnit.SECONDS))
				throw new AssertionError("no change event for " + resource);
		} finally {
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(listener);
		}
	}

	interface ResourceAction {
		void run() throws CoreException;
	}
}
