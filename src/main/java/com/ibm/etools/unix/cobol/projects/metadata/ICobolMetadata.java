package com.ibm.etools.unix.cobol.projects.metadata;

import org.eclipse.core.runtime.QualifiedName;

/**
 * This is just a collection of constants used to describe the COBOL Project Properties.
 */
public interface ICobolMetadata {

	// Namespace for project properties.
	public static final String IBM_QUALIFIER = "com.ibm.etools.unix.cobol.projects.core"; //$NON-NLS-1$

	// Qualifiers for defined properties.
	public static final String BUILD_COMMAND = "buildCommand"; //$NON-NLS-1$
	public static final String BUILD_DIRECTORY = "buildDirectory"; //$NON-NLS-1$
	public static final String BUILD_CLEAN_COMMAND = "buildCleanCommand"; //$NON-NLS-1$
	public static final String PUSH_ON_SAVE = "pushOnSave"; //$NON-NLS-1$
	public static final String PUSH_ON_BUILD = "pushOnBuild"; //$NON-NLS-1$
	public static final String COPYBOOK_LOCATIONS = "copybookLocations"; //$NON-NLS-1$

	/**
	 * In .cobol_project.properties each key is written in QualifiedName.toString() form, so
	 * changing the qualifier or a name orphans stored values.
	 */
	public static final QualifiedName KEY_BUILD_COMMAND = new QualifiedName(IBM_QUALIFIER,
			BUILD_COMMAND);
	public static final QualifiedName KEY_BUILD_DIRECTORY = new QualifiedName(IBM_QUALIFIER,
			BUILD_DIRECTORY);
	public static final QualifiedName KEY_BUILD_CLEAN_COMMAND = new QualifiedName(
			IBM_QUALIFIER, BUILD_CLEAN_COMMAND);
	public static final QualifiedName KEY_PUSH_ON_SAVE = new QualifiedName(IBM_QUALIFIER,
			PUSH_ON_SAVE);
	public static final QualifiedName KEY_PUSH_ON_BUILD = new QualifiedName(IBM_QUALIFIER,
			PUSH_ON_BUILD);
	public static final QualifiedName KEY_COPYBOOK_LOCATIONS = new QualifiedName(IBM_QUALIFIER,
			COPYBOOK_LOCATIONS);

	/**
	 * hasCobolNature tests projects against this id.
	 */
	public static final String NATURE_ID = "com.ibm.etools.unix.cobol.projects.nature"; //$NON-NLS-1$
	/**
	 * The team properties file, at the project root.
	 */
	public static final String PROJECT_METADATA_FILE = ".cobol_project.properties"; //$NON-NLS-1$
}
