package com.ibm.etools.unix.cobol.projects.metadata;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Closed set of metadata kinds. The private constructor allows only nested subclasses.
 */
public abstract class CobolMetadataType {
	
	/**
	 * Project level metadata, kept in .cobol_project.properties
	 * at the project root.
	 */
	public static final CobolMetadataType PROJECT = new ProjectPropertiesType();

	
	/**
	 * This must follow PROJECT, because static fields are initialized in order. Placed earlier, it
	 * would hold null.
	 */
	private static final CobolMetadataType s_types[] = new CobolMetadataType[] { PROJECT };

	private CobolMetadataType() {
	}

	public abstract List<PropertyDefinition> getTeamSharedKeys();
	public abstract IPath getTeamPropertiesLocationFor(IResource resource);
	/**
	 * Some project metadata files (.cobol_project.properties) need to have their
	 * associated IProject (for this) which doesn't have a direct file locations,
	 * other metadata files actually map directly to resources, however. 
	 * 
	 * Implementations of this API should attempt to determine whether passed in  
	 * resource represents the metadata for a given type and return it if so or
	 * null otherwise.
	 * @param metadataFile the metadata file to check. In general, this should be 
	 * one of a few file types (.cobol_project.properties).
	 * @return the IResource that the metadata resource represents or null.
	 */
	public abstract IResource getProjectResourceFromPropertiesLocation(IResource metadataFile);

	/**
	 * Obtain the location of the metadata file for the given
	 * resource.
	 * @param resourceRelativePath the path of the resource to compute the path to.
	 * @return the path or NULL (if no path).
	 */
	public abstract IPath getTeamPropertiesLocationFor(IPath resourceRelativePath);
	
	
	/**
	 * Team keys are loaded once, at class initialization, from the "team" property definitions.
	 */
	private static class ProjectPropertiesType extends CobolMetadataType {

		private ProjectPropertiesType() {
		}
		
		/**
		 * This is cached here for quick access vs. re-parsing 
		 * the full extension point file.
		 */
		private static final List<PropertyDefinition> TEAM_SHARED = PropertyExtensionPointManager
				.getInstance().loadPropertyKeys(PropertyExtensionPointManager.SHARED_TEAM);

		/**
		 * Returns the workspace full path, e.g. "/proj/.cobol_project.properties". Returns null
		 * for anything other than a project.
		 */
		public IPath getTeamPropertiesLocationFor(IResource resource) {
			if (resource instanceof IProject) {
				IProject prj = (IProject)resource;
				return prj.getFullPath().append(ICobolMetadata.PROJECT_METADATA_FILE);
			}
			return null;
		}

		/**
		 * The argument is ignored, and the file is always at the project root.
		 */
		public IPath getTeamPropertiesLocationFor(IPath resourceRelativePath) {
			return new Path(ICobolMetadata.PROJECT_METADATA_FILE);
		}

		public IResource getProjectResourceFromPropertiesLocation(IResource metadataFile) {
			IPath path = metadataFile.getProjectRelativePath();
			// Only the file directly under the project root matches. A same-named file in a
			// subfolder does not.
			if (path.segmentCount() == 1 && path.segment(0).equals(
					ICobolMetadata.PROJECT_METADATA_FILE)) {
				return metadataFile.getProject();
			}
			return null;
		}

		public List<PropertyDefinition> getTeamSharedKeys() {
			return TEAM_SHARED;
		}
	}

	/**
	 * Attempt to find the resource the supplied metadata file represents. If a metadata
	 * resource IS found (e.g. the .cobol_project.properties file) then return the top 
	 * level resource that the metadata represents (e.g. the project). If no
	 * such resource can be identified then return null.  If a non-metadata
	 * resource is passed in this method will return null.
	 * 
	 * @param metadataFile any IResource object that is changing in the workspace.
	 * @return the represented resource or null.
	 */
	public static IResource getProjectModelResource(IResource metadataFile) {
		// The first type that recognizes the file wins.
		IResource result = null;
		for (int i = 0; i < s_types.length && result == null; i++) {
			result = s_types[i].getProjectResourceFromPropertiesLocation(metadataFile);
		}
		return result;
	}
}
