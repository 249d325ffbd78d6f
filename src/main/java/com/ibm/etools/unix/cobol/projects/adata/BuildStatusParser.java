package com.ibm.etools.unix.cobol.projects.adata;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A BuildStatusParser parses a build status file, holding onto two groups
 * of filenames for later lookup: those that completed with errors and those
 * that completed clean.
 */
public class BuildStatusParser {
	/**
	 * Files that signaled
	 * as having completed without errors
	 */
	private List<String> _filesClean;
	
	/**
	 * Files that signaled
	 * as having given errors
	 */
	private List<String> _filesWithErrors;
	
	/**
	 *  BuildStatusParser
	 * <p>
	 *  Parses a build status file read from the passed stream.
	 * 
	 * @param in InputStream: the contents of the build status file
	 * 
	 * @throws IOException
	 */
	public BuildStatusParser(InputStream in) throws IOException {
		// The capacities are only initial sizes; the lists grow as needed.
		_filesWithErrors = new ArrayList<String>(5);
		_filesClean = new ArrayList<String>(20);
		
		BufferedReader buildStatus = new BufferedReader(new InputStreamReader(new BufferedInputStream(in)));
		
		String lineFromBuildStatusFile;
		// Each line is "<indicator> <name>". "1 prog.cbl" goes to the error list and "0 prog.cbl"
		// to the clean list.
		while((lineFromBuildStatusFile = buildStatus.readLine()) != null) {
			lineFromBuildStatusFile = lineFromBuildStatusFile.trim();
			
			//split on the first whitespace run only, to not
			//split off filenames with spaces in them...
			String[] errorMappedToFilename = lineFromBuildStatusFile.split("\\s+", 2);
			
			//with each line we expect an error signal, a whitespace, and a filename or program name
			if(errorMappedToFilename.length < 2) {
				// Lines without whitespace, including blank lines, carry no name and are skipped.
				continue;
			}
			
			//the first element is data, allowing us to see if the given element
			//has errors (indicated as '1'), or actually signaled clean (indicated as '0')
			String errorIndicator = errorMappedToFilename[0];
			
			// and the second is the the filename or programname
			// but it needs to be trimmed of surrounding whitespace
			String filename = errorMappedToFilename[1].trim();
			
			//sort into the "clean" or "has errors" buckets
			if("0".equals(errorIndicator)) {
				// Indicators other than "0" or "1" are ignored. A name repeated in the file is
				// added again, so the lists can hold duplicates.
				_filesClean.add(filename);
			} else if("1".equals(errorIndicator)) {
				_filesWithErrors.add(filename);
			}
		}
	}
	
	/**
	 * getFilesCompiledWithErrors
	 * 
	 * @return List<String>: list of filenames that completed compile with
	 * 	errors.
	 */
	public List<String> getFilesCompiledWithErrors() {
		// This is the internal list, so changes made by the caller show up in this parser.
		return _filesWithErrors;
	}

	/**
	 * getFilesCompiledClean
	 * 
	 * @return List<String>: a list of filenames and program names that
	 * 	compiled without errors.
	 */
	public List<String> getFilesCompiledClean() {
		return _filesClean;
	}
}
