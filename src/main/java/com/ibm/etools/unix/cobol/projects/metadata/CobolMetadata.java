package com.ibm.etools.unix.cobol.projects.metadata;

import com.ibm.etools.unix.cobol.projects.core.Activator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Provides properties for COBOL projects.  This code is somewhat generic with
 * regard to the resource types and the qualifiers (buildCommand, pushOnBuild, etc).
 * The metadata type decides which properties are team shared (stored in the
 * project's .cobol_project.properties file); all other properties are kept
 * in the Eclipse persistent property store.
 */
public class CobolMetadata {

	/**
	 * The COBOL metadata is saved in a special metadata qualified name.
	 */
	public static final QualifiedName _sessionKey = new QualifiedName(
			"com.ibm.etools.unix.cobol.projects.core", //$NON-NLS-1$
			"CobolMetadata"); //$NON-NLS-1$

	/**
	 * Properties are separated into "team" and "private" scope.
	 */
	public enum SharedScope {
		/**
		 * Team Scope Properties are shared in .cobol_project.properties
		 * within the project.
		 */
		TEAM,
		/**
		 * Private Scope properties are stored in the eclipse persistent
		 * property store.
		 */
		PRIVATE
	}

	/**
	 * The metadata type controls which properties are team shared and
	 * where they are stored.
	 */
	private CobolMetadataType _type;

	/**
	 * The underlying resource that this metadata is describing.
	 */
	private IResource _resource;

	/**
	 * Team-shared properties are placed in this location.
	 */
	private Properties _teamProperties;

	/**
	 * This flag is set whenever the properties have been changed, but not
	 * necessarily persisted to their ultimate destination.
	 */
	private boolean _isDirty = false;

	/**
	 * This flag is set whenever the shared properties (.cobol_project.properties)
	 * need to be re-saved, i.e. when a team property was set to a value different
	 * from its current one.
	 */
	private boolean _isSharedDirty = false;

	/**
	 * @param resource
	 * @param type
	 */
	protected CobolMetadata(IResource resource, CobolMetadataType type) {
		_resource = resource;
		_type = type;
	}

	/**
	 * Obtain the COBOL metdata properties for the resource
	 * @param resource, the IResource to load metadata for.
	 * @return the loaded instance or NULL
	 */
	private static CobolMetadata getProperties(IResource resource, CobolMetadataType type) {
		// One instance is cached per existing resource and keeps the type it was created with,
		// whatever type a later call passes. A resource that does not exist gets a new, uncached
		// instance on every call. On an exception this returns whatever was assigned by then,
		// which may be null.
		CobolMetadata returnValue = null;
		try {
			// If it exists as a property use it.
			if (resource.exists()) {
				returnValue = (CobolMetadata) resource.getSessionProperty(_sessionKey);
			}
			// Otherwise create a new instance and cache it in the session (if possible).
			if (returnValue == null) {
				returnValue = new CobolMetadata(resource, type);
				if (resource.exists())
					resource.setSessionProperty(_sessionKey, returnValue);
			}
		} catch (Exception e) {
			Activator.logWarning(
					"Exception while getting COBOL properties for " + resource, e); //$NON-NLS-1$
		}
		return returnValue;
	}

	/**
	 * Get rid of the cached meta data for this resource. If the workspace is going down
	 * in a not-very-graceful manner then setSessionProperty() may throw. Ensure we
	 * don't abort a clean-up of the workbench in these conditions by catching the
	 * Exception here.
	 * 
	 * @param resource The IResource to clear properties for.
	 * @return true if the properties were removed (false if the property was already null)
	 */
	public static boolean clearProperties(IResource resource) {
		// Only the session cache is cleared. Team changes not yet saved on the cached instance are
		// discarded.
		try {
			// If it has a property clear it.
			CobolMetadata properties = null;
			if (!resource.exists()) {
				return false;
			}
			properties = (CobolMetadata) resource.getSessionProperty(_sessionKey);
			if (properties == null) {
				return false;
			}
			resource.setSessionProperty(_sessionKey, null);
			return true;
		} catch (Exception e) {
			Activator.logWarning(
					"Exception while clearing COBOL properties for " + resource, e); //$NON-NLS-1$
			return false;
		}
	}

	public static CobolMetadata getProjectProperties(IProject project) {
		return getProperties(project, CobolMetadataType.PROJECT);
	}

	/**
	 * Obtain the value for a property.
	 * 
	 * @param key the key (e.g. buildCommand)
	 * @return the value (or the empty string if never set).
	 */
	public String getProperty(QualifiedName key) {
		// Team keys are read from the lazily loaded team properties, which hold the definition
		// default for absent keys. Private keys come straight from the persistent store and read
		// as "" when unset.
		if (containsKey(_type.getTeamSharedKeys(), key)) {
			if (_teamProperties == null)
				_teamProperties = loadProperties(SharedScope.TEAM, _type.getTeamSharedKeys());
			return getPropertyString(_teamProperties, key);
		} else {
			try {
				String result = _resource.getPersistentProperty(key);
				return result == null ? "" : result; //$NON-NLS-1$
			} catch (CoreException e) {
				Activator.logWarning(
						"Exception while loading persistent property " + key //$NON-NLS-1$
								+ " for resource " + _resource, e); //$NON-NLS-1$
				return ""; //$NON-NLS-1$
			}
		}
	}

	/**
	 * Updates the properties. If the properties are not currently loaded
	 * then they are loaded from disk for the type of resource.
	 * @param key the key to set
	 * @param value the value to set
	 */
	public void setProperty(QualifiedName key, String value) {
		// Team values stay in memory until save(). Private values are written to the persistent
		// store at once. If that write fails, it is logged and the value is dropped.
		boolean isTeamShared = containsKey(_type.getTeamSharedKeys(), key);
		if (isTeamShared) {
			if (_teamProperties == null)
				_teamProperties = loadProperties(SharedScope.TEAM, _type.getTeamSharedKeys());
			setProperty(_teamProperties, getDefinition(_type.getTeamSharedKeys(), key),
					key, value);
			// Leave properties as unsaved/changed until flush.
		} else {
			try {
				// Set the property in the persistent store.
				_resource.setPersistentProperty(key, value);
				_isDirty = true;
			} catch (CoreException e) {
				Activator.logWarning(
						"Exception while setting persistent property " + key //$NON-NLS-1$
								+ " for resource " + _resource, e); //$NON-NLS-1$
				return;
			}
		}
	}

	/**
	 * Updates the properties on disk. 
	 * @param monitor the monitor to control work.
	 */
	public void save(IProgressMonitor monitor) {
		// The file is re-read and merged, so entries not listed as team keys survive the rewrite.
		// Only keys whose value differs from the file's are put. A key missing from the file is
		// compared with its default instead. Nothing is written when every value matches.
		boolean doWrite = false;
		IPath filePath = getSharedPropertiesFilePath();
		try {
			if ((_teamProperties != null) && isTeamSharedDirty()) {
				IFile propFile = _resource.getProject().getFile(filePath);
				Properties props = new Properties();
				if (propFile.exists()) {
					InputStream is = propFile.getContents();
					props.load(is);
					is.close();
				}
				// write the new values into props
				Iterator<PropertyDefinition> iterator = _type.getTeamSharedKeys().iterator();
				while (iterator.hasNext()) {
					PropertyDefinition propertyDefinition = iterator.next();
					QualifiedName key = propertyDefinition.getKey();
					// This relies on loadProperties having put an entry, either the file value or
					// the default, for each team key.
					String newValue = _teamProperties.get(key).toString();
					String oldValue = props.getProperty(key.toString());
					if (oldValue == null) {
						oldValue = propertyDefinition.getDefaultValue();
					}
					if (newValue.compareTo(oldValue) != 0) {
						props.put(key.toString(), newValue);
						doWrite = true;
					}
				}
				if (!doWrite) {
					return;
				}

				// The properties are buffered in memory because IFile.setContents and IFile.create
				// take an InputStream.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				props.store(baos, null);
				byte[] ba = baos.toByteArray();
				baos.close();
				ByteArrayInputStream bais = new ByteArrayInputStream(ba);
				if (propFile.exists()) {
					propFile.setContents(bais, true, false, monitor);
				} else {
					// Ensure that the directory structure exists
					ensureDirectoryExists(filePath, monitor);
					// Re-Create the file if necessary.
					if (!monitor.isCanceled())
						propFile.create(bais, true, monitor);
					else // cancelled: the changes stay unsaved
						return;
				}
				bais.close();
				_isSharedDirty = false;
			}
			// Private properties were already persisted by setProperty, so the general flag is
			// cleared even when there are no team properties.
			_isDirty = false;
		} catch (Exception e) {
			Activator.logWarning(
					"Exception while saving properties for resource " + _resource, e); //$NON-NLS-1$
		}
		return;
	}

	/**
	 * Ensure that the target project contains the correct directory structure for storing
	 * the supplied path (a file).
	 * @param filePath The IPath storing the project relative file path
	 * @param monitor the monitor to control work.
	 */
	private void ensureDirectoryExists(IPath filePath, IProgressMonitor monitor)
			throws CoreException {
		ResourceUtil.ensureDirectoryExists(filePath, _resource.getProject(), monitor);
	}

	/**
	 * Returns the type of the meta data.
	 * @return type the meta data type or NULL
	 */
	public CobolMetadataType getType() {
		return _type;
	}

	private String getPropertyString(Properties properties, QualifiedName key) {
		Object result = properties.get(key);
		return result == null ? "" : result.toString(); //$NON-NLS-1$
	}

	/**
	 * Is the key found in the list of properties.
	 * @param list the List to search.
	 * @param key the qualifier to search for.
	 * @return true (found), false (not found)
	 */
	private boolean containsKey(List<PropertyDefinition> list, QualifiedName key) {
		if (getDefinition(list, key) != null) {
			return true;
		} else {
			return false;
		}
	}

	private PropertyDefinition getDefinition(List<PropertyDefinition> list, QualifiedName key) {
		Iterator<PropertyDefinition> iterator = list.iterator();
		while (iterator.hasNext()) {
			PropertyDefinition propertyDefinition = iterator.next();
			if (propertyDefinition.getKey().equals(key)) {
				return propertyDefinition;
			}
		}
		return null;
	}

	/**
	 * Only a real change marks the instance dirty. A value equal to the current value, or to the
	 * default when the key is absent, leaves the flags alone. value must not be null, because
	 * Properties rejects null values.
	 */
	private void setProperty(Properties properties, PropertyDefinition definition,
			QualifiedName key, String value) {
		Object oldValueObject = properties.get(key);
		String oldValue;
		if (oldValueObject == null) {
			oldValue = definition.getDefaultValue();
		} else {
			oldValue = oldValueObject.toString();
		}
		if (!oldValue.equals(value)) {
			properties.put(key, value);
			_isDirty = true;
			_isSharedDirty = true;
		}
	}

	/**
	 * Loads properties from .cobol_project.properties 
	 * @param scope can be PRIVATE or TEAM
	 * @return The loaded-properties
	 */
	private Properties loadProperties(SharedScope scope, List<PropertyDefinition> definitions) {
		// In memory the keys are QualifiedName objects. In the file they are stored in their
		// toString() form. The PRIVATE scope yields an empty set.
		Properties returnValue = new Properties();
		if (scope != SharedScope.TEAM) {
			return returnValue;
		}

		IResource res = getSharedPropertiesIResource();
		IFile propFile = null;
		if (res != null && res instanceof IFile && res.exists()) {
			propFile = (IFile) res;
		}

		// When there is no file, every team key starts at its default.
		if (propFile == null) {
			putDefaults(returnValue, definitions);
			return returnValue;
		}

		try {
			InputStream is = propFile.getContents(true);
			Properties props = new Properties();
			props.load(is);

			Iterator<PropertyDefinition> iterator = definitions.iterator();
			while (iterator.hasNext()) {
				PropertyDefinition propertyDefinition = iterator.next();
				String propValue = props
						.getProperty(propertyDefinition.getKey().toString());
				if (propValue != null) {
					returnValue.put(propertyDefinition.getKey(), propValue);
				} else {
					returnValue.put(propertyDefinition.getKey(), propertyDefinition
							.getDefaultValue());
				}
			}
			is.close();
		} catch (Exception e) {
			Activator.logWarning(
					"Exception while loading COBOL properties for " + _resource, e); //$NON-NLS-1$
			// The keys not read start at their defaults, as when there is no file.
			putDefaults(returnValue, definitions);
		}
		return returnValue;
	}

	/**
	 * Gives each definition's key its default value, unless the key already has a value.
	 */
	private void putDefaults(Properties properties, List<PropertyDefinition> definitions) {
		for (PropertyDefinition propertyDefinition : definitions)
			properties.putIfAbsent(propertyDefinition.getKey(), propertyDefinition.getDefaultValue());
	}

	/*
	 * Get the team properties IFile for the specified resource.
	 * @return the IResource or NULL
	 */
	private IResource getSharedPropertiesIResource() {
		IPath propFilePath = getSharedPropertiesFilePath();
		return _resource.getProject().findMember(propFilePath);
	}

	/**
	 * Obtain the team shared properties file for the current resource.
	 * @return the IPath (filesystem relative path to project) or NULL
	 */
	private IPath getSharedPropertiesFilePath() {
		// The resource must be a project. Example: "/proj/.cobol_project.properties" has segment 0
		// "proj", which matches the project name, so it becomes ".cobol_project.properties".
		IPath propFilePath = _type.getTeamPropertiesLocationFor(_resource);

		// <project name>/.cobol_project.properties
		if (propFilePath.segment(0).compareTo(_resource.getProject().getName()) == 0) {
			propFilePath = propFilePath.removeFirstSegments(1);
		}
		return propFilePath;
	}

	/**
	 * Obtain the COBOL metadata type of the IResource.
	 * When this is not NULL it indicates the resource is
	 * a project with the COBOL nature.
	 * 
	 * @param resource The resource to test
	 * @return the metadata type or NULL (representing 
	 * not managed COBOL resource).
	 */
	public static CobolMetadataType getResourceType(IResource resource) {
		// Returns null for any resource that is not a project, and for a project without the COBOL
		// nature.
		CobolMetadataType returnValue = null;
		boolean hasNature = CobolProjectUtil.hasCobolNature(resource.getProject());
		if (hasNature && resource instanceof IProject) {
			returnValue = CobolMetadataType.PROJECT;
		}
		return returnValue;
	}

	/**
	 * Obtain the COBOL metdata properties for the resource
	 * based on the type of resource.
	 * @param resource
	 * @return the loaded instance or NULL
	 */
	public static CobolMetadata getProperties(IResource resource) {
		return getProperties(resource, CobolMetadata.getResourceType(resource));
	}

	/**
	 * path is workspace-relative. Returns null when nothing exists there.
	 */
	public static CobolMetadata getProperties(IWorkspace workspace, String path) {
		IResource resource = workspace.getRoot().findMember(new Path(path));
		if (resource != null) {
			return CobolMetadata.getProperties(resource);
		} else {
			return null;
		}

	}

	/**
	 * The enumeration yields QualifiedName objects, and loading the team properties here fills
	 * them in as a side effect.
	 */
	public Enumeration<Object> getPropertiesKeys() {
		if (_teamProperties == null) {
			_teamProperties = loadProperties(SharedScope.TEAM, _type.getTeamSharedKeys());
		}
		return _teamProperties.keys();
	}

	public SharedScope getSharedScope(QualifiedName key) {
		if (containsKey(_type.getTeamSharedKeys(), key)) {
			return SharedScope.TEAM;
		} else {
			return SharedScope.PRIVATE;
		}
	}

	public boolean isDirty() {
		return _isDirty;
	}

	/**
	 * Is there an IContainer for the shared properties.  In other words, if I were to call getPropertiesIFile() 
	 * on this object would it return a non-null value of a file that can be created.
	 * @return True if the directory to store the file exists.
	 */
	public boolean hasContainerForSharedProperties() {
		// For ".cobol_project.properties", removing the last segment leaves zero segments, so the
		// container is the project itself.
		IPath path = getSharedPropertiesFilePath();
		path = path.removeLastSegments(1);

		IContainer container = null;
		if (path.segmentCount() == 0) {
			// This occurs with type PROJECT
			container = _resource.getProject();
		} else {
			container = _resource.getProject().getFolder(path);
		}

		if (container != null && container.exists()) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isTeamSharedDirty() {
		return _isSharedDirty;
	}

	/**
	 * Get the .cobol_project.properties file that describes the resource.
	 * 
	 * @param resource the resource whose metadata file is wanted.
	 * @return the IFile or NULL if none or not found.
	 */
	public static IFile getPropertiesIFile(IResource resource) {
		// Returns a file handle even when the file does not exist yet.
		CobolMetadataType type = getResourceType(resource);
		if (type != null) {
			// For now we just support project level metadata
			IPath filePath = type.getTeamPropertiesLocationFor(resource);
			if (filePath != null) {
				IProject project = resource.getProject();
				if (filePath.segment(0).compareTo(project.getName()) == 0) {
					filePath = filePath.removeFirstSegments(1);
				}
				return project.getFile(filePath);
			}
		}
		return null;
	}

	/**
	 * This method should be called whenever the file name of the current resource is changed
	 * in order to maintain consistent metadata.
	 * 
	 * @param movedFromPath IPath to the original (now obsolete) resource
	 * @param movedToResource IResource to new (now the correct) resource.
	 */
	public void renameResource(IPath movedFromPath, IResource movedToResource) {
		// For a project the relative path is empty, so only a matching empty movedFromPath swaps
		// the resource.
		IPath path = _resource.getProjectRelativePath();
		if (path.equals(movedFromPath))
			_resource = movedToResource;
	}

	/**
	 * Clears cache without persisting property updates
	 */
	public void clearCache() {
		// Team changes not yet saved are lost, and the next read reloads from the file.
		// _teamProperties is kept if clearing the session property throws.
		try {
			_resource.setSessionProperty(_sessionKey, null);
			_teamProperties = null;
		} catch (CoreException e) {
			Activator.logWarning(
					"Exception while clearing COBOL properties for " + _resource, e); //$NON-NLS-1$
		}
	}
}
