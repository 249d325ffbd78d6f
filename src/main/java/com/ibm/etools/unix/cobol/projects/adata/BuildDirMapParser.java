package com.ibm.etools.unix.cobol.projects.adata;

import com.ibm.etools.unix.cobol.projects.core.Activator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * A BuildDirMapParser parses a build dir map and holds onto two groups
 * of values for later lookup: filenames and their associated compile
 * directories, and filenames and their associated environment variable
 * changes.
 */
public class BuildDirMapParser {

	/**
	 * Name of the env var that tells the adata exit where to
	 * generate the build status files.
	 */
	public static final String BUILD_STATUS_DIR_ENV_VAR = "IBM_BUILD_STATUS_DIR";
	
	/**
	 * Mapping the source files to their compile directories and
	 * any related environments changed
	 * <p>
	 * The first String value in the value String[] will be the
	 * compile directory. The second String in the value will be
	 * the related environment variable change list, or an empty
	 * string if none could be determined:
	 * <pre>
	 * { compile directory, environment variable change list }
	 * </pre>
	 */
	private Map<String, String[]> _buildDirMap;
	
	/**
	 * The index into the string array where under a
	 * key in the _buildDirMap where the compile directory
	 * is.
	 */
	private static final int COMPILE_DIR_INDEX = 0;
	
	/**
	 * The index into the string array where under a
	 * key in the _buildDirMap where the affected
	 * environment variable changes are placed
	 */
	private static final int ENV_CHANGE_LIST_INDEX = 1;
	
	/**
	 *  BuildDirMapParser (constructor)
	 * <p>
	 *  Parses a build dir map read from the passed stream.
	 * 
	 * @param in InputStream: the contents of the build dir map, .buildDirMap,
	 * 	created by the adata exit of the compiler
	 * 
	 * @throws IOException
	 */
	public BuildDirMapParser(InputStream in) throws IOException {
		// Keys are filenames exactly as written in the map file. A later line with the same
		// filename replaces the earlier entry.
		_buildDirMap = new HashMap<String, String[]>();

		// No charset is given, so the platform default encoding decodes the file.
		BufferedReader buildDirMap = new BufferedReader(new InputStreamReader(new BufferedInputStream(in)));

		String lineFromBuildDirMapFile;
		// Lines are read until the end of the stream. Blank or whitespace-only lines are skipped.
		while((lineFromBuildDirMapFile = buildDirMap.readLine()) != null) {
			lineFromBuildDirMapFile = lineFromBuildDirMapFile.trim();
			if (lineFromBuildDirMapFile == null || lineFromBuildDirMapFile.length() == 0) {
				continue;
			}
			
			// We expect a mapping of filename to compile directory:
			// prog.SRC /prog.SRC
			// prog.TAB1 /prog.TAB1 ENV{HOMEDIR=.../subsys HOMEDIR_EBCDIC=.../subsys/EBCDIC }

			String[] filenameMappedToValues = lineFromBuildDirMapFile.split("\\s+/", 2); //split on the first whitespace followed by a slash, and only accept 2 "elements" in the resulting array to not split off filenames with spaces in them
			
			// The split consumes the slash that starts the directory, so the slash is prepended
			// again when compileDir is built. "prog.SRC /prog.SRC" gives filename "prog.SRC" and
			// second element "prog.SRC".
			if (filenameMappedToValues.length < 1) { // log an error
				Activator.logError(".buildDirMap is corrupt.");
				continue; // cannot be a legit line
			}
			
			String filename = filenameMappedToValues[0];
			if(filename == null || filename == "") { //log an error
				Activator.logError(".buildDirMap is corrupt, a filename is missing.");
				continue;
			}
			
			//ensure there are two elements in the split -- directory path is in the second index
			if(filenameMappedToValues.length < 2) { // log an error
				// A line with no whitespace followed by a slash, such as a bare filename, yields
				// one element and gets no entry.
				Activator.logError(".buildDirMap is corrupt, a compile directory is missing.");
				continue;
			}
			
			//split the compile directory from an optional ENV{...} list
			String[] compileDirMappedToPossibleEnvironment = filenameMappedToValues[1].split("\\s+ENV\\{", 2);
			
			// recall that the first element in this array will be the
			// compile directory... as long as it is legit
			String compileDir = "/" + compileDirMappedToPossibleEnvironment[0];
			if(compileDir == null || compileDir == "") {
				Activator.logError(".buildDirMap is corrupt, a compile directory is missing.");
				continue;
			}
			
			// Defaults to empty so the entry is still stored when ENV{...} is absent or malformed.
			// getEnvChangeList then returns "" rather than null.
			String envVarChangeList = "";
			if(compileDirMappedToPossibleEnvironment.length > 1) {
				envVarChangeList = compileDirMappedToPossibleEnvironment[1].trim();
				// Only a list ending in '}' is kept, minus that brace. "HOMEDIR=/a }" becomes
				// "HOMEDIR=/a ", and the inner trailing space is kept.
				if(envVarChangeList != null && envVarChangeList.length() > 0 && envVarChangeList.charAt(envVarChangeList.length() - 1) == '}') {
					//the env var changes are enclosed in ENV{...}, drop the closing }
					envVarChangeList = envVarChangeList.substring(0, envVarChangeList.length() - 1);
				} else {
					// Text after ENV{ with no closing brace is dropped entirely.
					Activator.logError("Could not determine environment variables from build.");
					envVarChangeList = "";
				}
			} else { //log an error, but don't throw away work
				Activator.logError("Could not determine environment variables from build.");
			}

			// finally, add an entry for this buildDirMap entry to our
			// internal build dir map
			_buildDirMap.put(filename, new String[] { compileDir, envVarChangeList });
		}
	}
	
	/**
	 * getBuildDirFor
	 * <p>
	 * Returns the appropriate compile directory for the passed
	 * sourceFile.
	 * 
	 * @param sourceFile String: the name of the source file as it appears in
	 * 	the build dir map
	 * 
	 * @return String: the compile directory used to compile the passed
	 * 	sourceFile, or null if not found
	 */
	public String getBuildDirFor(String sourceFile) {
		// Lookup is by exact key and is case-sensitive, so the name must match the first column of
		// the map file.
		String[] filenameMappedToValues = _buildDirMap.get(sourceFile);
		
		if(filenameMappedToValues == null || filenameMappedToValues.length == 0) {
			return null;
		}
		
		// Every stored array is built with two elements in the constructor, so both indexes are in
		// range.
		return filenameMappedToValues[COMPILE_DIR_INDEX];
	}

	/**
	 * getEnvChangeList
	 * <p>
	 * Returns the environment variable changes pertaining to the passed
	 * filename.
	 * <p>
	 * Note: returns an empty string if the file has no related environment
	 * variable changes.
	 * 
	 * @param filename String: a filename as it appears in the build dir map
	 * @return String: the environment variable changes relating to this
	 * 	filename, or null if the filename is not in the map
	 */
	public String getEnvChangeList(String filename) {
		String[] filenameMappedToValues = _buildDirMap.get(filename);
		
		if(filenameMappedToValues == null || filenameMappedToValues.length == 0) {
			return null;
		}

		return filenameMappedToValues[ENV_CHANGE_LIST_INDEX];
	}

	/**
	 * getCommandToTellAdataExitWhereToGenerateBuildStatus
	 * <p>
	 * Returns a shell command, exporting the BUILD_STATUS_DIR_ENV_VAR env var set to the passed
	 * path String parameter, to be used to tell the Adata exit where to generate
	 * the build status files during a compilation.
	 * 
	 * @param path String: the directory where the build status files are to go
	 * 
	 * @return String: the command to set this env var for the current shell
	 */
	public static String getCommandToTellAdataExitWhereToGenerateBuildStatus(String path) {
		// The path is placed inside double quotes, so a path with spaces stays one shell word.
		// Characters the shell interprets inside double quotes, such as $, are still interpreted.
		return "export " + BUILD_STATUS_DIR_ENV_VAR + "=\"" + path + "\"";
	}
}
